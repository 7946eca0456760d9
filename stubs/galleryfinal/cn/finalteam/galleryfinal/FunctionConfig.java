// Stand-in for GalleryFinal 1.4.x's FunctionConfig (not served): the options the app sets. The system picker
// used by this stand-in has no editing or cropping, so they are only kept.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private final boolean enableEdit;
    private final boolean enableCrop;
    private final int maxSize;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        maxSize = b.maxSize;
    }

    public boolean isEditPhoto() {
        return enableEdit;
    }

    public boolean isCrop() {
        return enableCrop;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableCrop;
        private int maxSize = 1;

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
