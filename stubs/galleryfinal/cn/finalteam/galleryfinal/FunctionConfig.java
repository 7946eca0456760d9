// Stand-in for GalleryFinal 1.4.x's FunctionConfig (not served): the options the app sets. The system picker
// used by this stand-in has no editing or cropping, so it ignores them.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    public static class Builder {
        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
