/*
 * Stores a daily activity record as a Realm row keyed by a string id, with a Long timestamp and a
 * time string. The record holds the step count, calories, light, deep and total sleep durations,
 * and the wake-up count. It implements Parcelable so it can be passed between Android components,
 * and writeToParcel and the Parcel constructor must keep the same field order. toString renders
 * the timestamp both as raw milliseconds and as a formatted date-time.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;

public class DBModel extends RealmObject implements Parcelable {
    /**
     * Realm primary key, so each stored row needs a distinct id.
     */
    @PrimaryKey
    private String id;                //id
    private Long timeInMillis;          //时间
    private String measureTime;                     //测量时间
    private int stepCount;              //步数
    private int calory;     //卡路里
    /**
     * The three sleep durations are longs while the counters are ints. The parcel code uses
     * writeLong and writeInt to match, so a type change here must be mirrored in both parcel
     * methods.
     */
    private long shallow_sleep_time;     //浅睡时间
    private long deep_sleep_time;     //深睡时间
    private long sleep_time;                 //睡眠时间
    private int wakeup_times;              //唤醒次数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public long getShallow_sleep_time() {
        return shallow_sleep_time;
    }

    public void setShallow_sleep_time(long shallow_sleep_time) {
        this.shallow_sleep_time = shallow_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public int getWakeup_times() {
        return wakeup_times;
    }

    public void setWakeup_times(int wakeup_times) {
        this.wakeup_times = wakeup_times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxes timeInMillis, so a record with a null timestamp cannot be parceled. The write
        // order here is the read order in the Parcel constructor.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeInt(this.stepCount);
        dest.writeInt(this.calory);
        dest.writeLong(this.shallow_sleep_time);
        dest.writeLong(this.deep_sleep_time);
        dest.writeLong(this.sleep_time);
        dest.writeInt(this.wakeup_times);
        dest.writeString(this.id);
    }

    public DBModel() {
    }

    /**
     * Mirrors writeToParcel field by field: time, measure time, steps, calories, the three sleep
     * longs, wake-ups, then id.
     */
    public DBModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.stepCount = in.readInt();
        this.calory = in.readInt();
        this.shallow_sleep_time = in.readLong();
        this.deep_sleep_time = in.readLong();
        this.sleep_time = in.readLong();
        this.wakeup_times = in.readInt();
        this.id = in.readString();
    }

    @Override
    public String toString() {
        // Created per call, so no formatter state is shared between threads. The pattern prints
        // the year followed by a literal 年, then month and day joined by a hyphen, then hour,
        // minute and second separated by spaces.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM-dd HH mm ss");
        return "DBModel{" +
                "id='" + id + '\'' +
                ", timeInMillis=" + timeInMillis + ":" + format.format(timeInMillis) +
                ", measureTime='" + measureTime + '\'' +
                ", stepCount=" + stepCount +
                ", calory=" + calory +
                ", shallow_sleep_time=" + shallow_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", sleep_time=" + sleep_time +
                ", wakeup_times=" + wakeup_times +
                '}';
    }

    public static final Parcelable.Creator<DBModel> CREATOR = new Parcelable.Creator<DBModel>() {
        @Override
        public DBModel createFromParcel(Parcel source) {
            return new DBModel(source);
        }

        @Override
        public DBModel[] newArray(int size) {
            return new DBModel[size];
        }
    };
}
