/*
 * Holds one combined health reading (heart, low and high blood pressure, oxygen and breathing
 * values) with a timestamp and a time string, stored as a Realm row keyed by a string id. It is
 * also Parcelable, so it can be passed between Android components. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 功能：多项健康指标model
 */

public class AllHealthModel extends RealmObject implements Parcelable {
    /**
     * Realm primary key, so each stored row needs a distinct id.
     */
    @PrimaryKey
    private String id;                //id
    private Long timeInMillis;          //时间
    private String measureTime;                     //测量时间
    private int heart;              //心跳
    private int hypotension;     //低压
    private int hypertension;     //高压
    private int oxygen;                 //血氧
    private int breathing;              //呼吸节律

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

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getHypotension() {
        return hypotension;
    }

    public void setHypotension(int hypotension) {
        this.hypotension = hypotension;
    }

    public int getHypertension() {
        return hypertension;
    }

    public void setHypertension(int hypertension) {
        this.hypertension = hypertension;
    }

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public int getBreathing() {
        return breathing;
    }

    public void setBreathing(int breathing) {
        this.breathing = breathing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // timeInMillis is unboxed from Long here, so it must be non-null before parceling or a
        // NullPointerException is thrown. Fields are written in exactly the order the Parcel
        // constructor reads them.
        dest.writeLong(this.timeInMillis);
        dest.writeString(this.measureTime);
        dest.writeInt(this.heart);
        dest.writeInt(this.hypotension);
        dest.writeInt(this.hypertension);
        dest.writeInt(this.oxygen);
        dest.writeInt(this.breathing);
        // id goes last in the stream, and moving it would require the same move in the Parcel
        // constructor, or every later read would pick up the wrong value.
        dest.writeString(this.id);
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public AllHealthModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The result is a plain unmanaged
     * object, not attached to any Realm.
     */
    public AllHealthModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.measureTime = in.readString();
        this.heart = in.readInt();
        this.hypotension = in.readInt();
        this.hypertension = in.readInt();
        this.oxygen = in.readInt();
        this.breathing = in.readInt();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<AllHealthModel> CREATOR = new Parcelable.Creator<AllHealthModel>() {
        @Override
        public AllHealthModel createFromParcel(Parcel source) {
            return new AllHealthModel(source);
        }

        @Override
        public AllHealthModel[] newArray(int size) {
            return new AllHealthModel[size];
        }
    };
}
