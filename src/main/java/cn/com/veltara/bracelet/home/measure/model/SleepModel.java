/*
 * Keeps one sleep-quality reading with its timestamp and time string as a Realm row keyed by a
 * string id. It is Parcelable so it can move between Android components, and toString prints all
 * four fields. Parcel writing and reading use the same order: time, measure time, sleep count, id.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 功能：睡眠model
 */

public class SleepModel extends RealmObject implements Parcelable {
    /**
     * Realm primary key, so distinct readings need distinct ids.
     */
    @PrimaryKey
    private String id;                //id
    private Long timeInMillis;          //时间
    private String measureTime;                     //测量时间
    /**
     * An int score that stays 0 when never set, and that 0 is also what gets parceled.
     */
    private int sleepCount;              //睡眠质量计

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

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSleepCount() {
        return sleepCount;
    }

    @Override
    public String toString() {
        return "SleepModel{" +
                "id='" + id + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", sleepCount=" + sleepCount +
                '}';
    }

    public void setSleepCount(int sleepCount) {
        this.sleepCount = sleepCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes timeInMillis, so parceling a reading without a timestamp throws a
        // NullPointerException.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeInt(this.sleepCount);
        dest.writeString(this.id);
    }

    public SleepModel() {
    }

    /**
     * Creates an unmanaged SleepModel from the parcel, which becomes a Realm row only if it is
     * later copied into a Realm.
     */
    public SleepModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.sleepCount = in.readInt();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<SleepModel> CREATOR = new Parcelable.Creator<SleepModel>() {
        @Override
        public SleepModel createFromParcel(Parcel source) {
            return new SleepModel(source);
        }

        @Override
        public SleepModel[] newArray(int size) {
            return new SleepModel[size];
        }
    };
}
