// Stand-in for toolsfinal's StringUtils (not served): only isBlank, as the app calls it.
package cn.finalteam.toolsfinal;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
