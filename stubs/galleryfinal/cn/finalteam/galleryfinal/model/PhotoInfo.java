// Stand-in for GalleryFinal 1.4.x's PhotoInfo (not served): a picked photo, as a file path in the app's cache.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
