#!/bin/bash
# Unpacks the AARs Maven resolved (target/aar/*.path) onto the class path and runs aapt to make R and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar/x" && mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=() pkgs=() n=0
unpack() { # $1 path list, $2 class output folder
  local a d
  for a in $(tr ':' ' ' < "$1"); do
    n=$((n + 1)); d="$T/aar/x/$n"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
    done
    if [ "$2" = "$T/classes" ]; then
      [ -d "$d/res" ] && res_args+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
}
unpack "$T/aar/main.path" "$T/classes"
unpack "$T/aar/test.path" "$T/test-classes"
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF" # the jars' manifests and signatures
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
