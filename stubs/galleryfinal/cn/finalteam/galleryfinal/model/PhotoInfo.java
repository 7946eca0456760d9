// Stand-in for GalleryFinal 1.4.x's PhotoInfo (not served): a picked photo, as a file path in the app's cache.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private int photoId;
    private String photoPath;
    private int width;
    private int height;

    public PhotoInfo() {
    }

    public PhotoInfo(int photoId, String photoPath, int width, int height) {
        this.photoId = photoId;
        this.photoPath = photoPath;
        this.width = width;
        this.height = height;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
