/*
 * Stores one temperature reading in Realm and carries it between Android components as a Parcel.
 * writeToParcel writes timeInMillis, measureTime, tempCount and id in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 功能：体温model
 */

public class TempModel extends RealmObject implements Parcelable {
    /**
     * Realm keys rows by id, so two readings with the same id map to one row.
     */
    @PrimaryKey
    private String id;                //id
    private Long timeInMillis;          //时间
    private String measureTime;                     //测量时间
    private float tempCount;              //体温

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

    public float getTempCount() {
        return tempCount;
    }

    public void setTempCount(float tempCount) {
        this.tempCount = tempCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
                ", tempCount=" + tempCount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes the Long, so parcelling a reading whose timeInMillis is still null
        // throws NullPointerException.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeFloat(this.tempCount);
        dest.writeString(this.id);
    }

    /**
     * Realm needs this public no-argument constructor to create its instances.
     */
    public TempModel() {
    }

    public TempModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.tempCount = in.readFloat();
        this.id = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a reading and newArray to make arrays of them.
     */
    public static final Parcelable.Creator<TempModel> CREATOR = new Parcelable.Creator<TempModel>() {
        @Override
        public TempModel createFromParcel(Parcel source) {
            return new TempModel(source);
        }

        @Override
        public TempModel[] newArray(int size) {
            return new TempModel[size];
        }
    };
}
