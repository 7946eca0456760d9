/*
 * Holds one image for an inspection project, given as a local path, an in-memory Bitmap, an
 * Integer icon or a remote URL, and can be passed between Android components as a Parcelable.
 */
package cn.com.veltara.bracelet.me.healthy.inspect.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class AddProjectImgBean implements Parcelable {

    String imgpath;
    Bitmap bitmap;
    /**
     * Declared as Integer rather than int so it can be null; writeValue and readValue keep a null
     * icon as null across the parcel.
     */
    Integer icon;
    String imageUrl;

    /**
     * 图片地址
     */
    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them, or values
        // land in the wrong fields after unparcelling.
        dest.writeString(this.imgpath);
        // The Bitmap is written as a nested Parcelable, so large bitmaps make the parcel large.
        dest.writeParcelable(this.bitmap, flags);
        dest.writeValue(this.icon);
        dest.writeString(this.imageUrl);
    }

    public AddProjectImgBean() {
    }

    protected AddProjectImgBean(Parcel in) {
        this.imgpath = in.readString();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.icon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AddProjectImgBean> CREATOR = new Parcelable.Creator<AddProjectImgBean>() {
        @Override
        public AddProjectImgBean createFromParcel(Parcel source) {
            return new AddProjectImgBean(source);
        }

        @Override
        public AddProjectImgBean[] newArray(int size) {
            return new AddProjectImgBean[size];
        }
    };
}
