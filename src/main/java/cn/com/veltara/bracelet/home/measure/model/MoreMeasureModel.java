/*
 * Describes one entry of a multi-metric display: a title, its unit, an icon id, the value kept as
 * a String, and when it was measured. The entry is stored in Realm under a string id. It also
 * implements Parcelable, but unlike the other models its parcel layout puts id third, after the
 * two time fields and before count. The Parcel constructor must read in that same order.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 功能：多项健康指标model
 */

public class MoreMeasureModel extends RealmObject implements Parcelable {

    @PrimaryKey
    private String id;            //id
    private String title;        //标题
    private String titleUnit;        //标题单位
    /**
     * Holds an int identifier for the icon, which stays zero when never set.
     */
    private int icon;
    /**
     * The value is a String, so it carries text as given rather than a number. It is parceled with
     * writeString, which also accepts null.
     */
    private String count;             //数值
    private Long timeInMillis;          //测量时间
    private String measureTime;

    public Long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(Long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUnit() {
        return titleUnit;
    }

    public void setTitleUnit(String titleUnit) {
        this.titleUnit = titleUnit;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null timeInMillis cannot be unboxed for writeLong and throws a NullPointerException.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeString(this.id);
        dest.writeString(this.count);
        dest.writeString(this.title);
        dest.writeString(this.titleUnit);
        dest.writeInt(this.icon);
    }

    public MoreMeasureModel() {
    }

    /**
     * Reads time, measure time, id, count, title, unit and icon, matching writeToParcel. Changing
     * either order alone would shift every later field.
     */
    public MoreMeasureModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.id = in.readString();
        this.count = in.readString();
        this.title = in.readString();
        this.titleUnit = in.readString();
        this.icon = in.readInt();
    }

    public static final Parcelable.Creator<MoreMeasureModel> CREATOR = new Parcelable.Creator<MoreMeasureModel>() {
        @Override
        public MoreMeasureModel createFromParcel(Parcel source) {
            return new MoreMeasureModel(source);
        }

        @Override
        public MoreMeasureModel[] newArray(int size) {
            return new MoreMeasureModel[size];
        }
    };
}
