/*
 * Records a single heart-rate reading with its timestamp and time string as a Realm row keyed by a
 * string id. As a Parcelable it can be handed between Android components. writeToParcel and the
 * Parcel constructor share one field order, with id written and read last.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 功能：心率model
 */

public class HeartModel extends RealmObject implements Parcelable {
    /**
     * Realm primary key, so each stored reading needs a distinct id.
     */
    @PrimaryKey
    private String id;                //id
    private Long timeInMillis;          //时间
    private String measureTime;                     //测量时间
    private int heartCount;              //心率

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

    public int getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(int heartCount) {
        this.heartCount = heartCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TempModel{" +
                "id='" + id + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", tempCount=" + heartCount +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // timeInMillis is unboxed, so it must be set before the object is parceled or writeLong
        // throws a NullPointerException.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeInt(this.heartCount);
        dest.writeString(this.id);
    }

    public HeartModel() {
    }

    /**
     * Rebuilds an unmanaged copy by reading time, measure time, heart count and id in the order
     * they were written.
     */
    public HeartModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.heartCount = in.readInt();
        this.id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild HeartModel objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<HeartModel> CREATOR = new Parcelable.Creator<HeartModel>() {
        @Override
        public HeartModel createFromParcel(Parcel source) {
            return new HeartModel(source);
        }

        @Override
        public HeartModel[] newArray(int size) {
            return new HeartModel[size];
        }
    };
}
