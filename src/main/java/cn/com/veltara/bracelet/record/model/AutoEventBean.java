/*
 * Holds one automatically detected event as a Realm row keyed by timestamp, and can be passed
 * between Android components as a Parcelable. Each public getter and setter goes through the
 * matching realmGet$ or realmSet$ method. On a plain instance that method reads or writes the Java
 * field, and a Realm proxy subclass can override it. writeToParcel and the Parcel constructor must
 * list the six values in the same order, since a Parcel is read back strictly in write order.
 */
package cn.com.veltara.bracelet.record.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.AutoEventBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 自动监测事件
 */
public class AutoEventBean extends RealmObject implements Parcelable, AutoEventBeanRealmProxyInterface {
    private String location;
    /**
     * This is the primary key, so two stored events cannot share a timestamp value.
     */
    @PrimaryKey
    private long timestamp;
    private int isfalsealert;
    private String id;
    private String uid;
    private boolean isUpload;

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public int getIsfalsealert() {
        return realmGet$isfalsealert();
    }

    public void setIsfalsealert(int isfalsealert) {
        realmSet$isfalsealert(isfalsealert);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public boolean isUpload() {
        return realmGet$isUpload();
    }

    public void setUpload(boolean upload) {
        realmSet$isUpload(upload);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$location());
        dest.writeLong(this.realmGet$timestamp());
        dest.writeInt(this.realmGet$isfalsealert());
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$uid());
        // isUpload travels as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.realmGet$isUpload() ? (byte) 1 : (byte) 0);
    }

    public AutoEventBean() {
        // Only a Realm proxy subclass passes this check; an object made with new is plain and
        // skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in the write order of writeToParcel: location, timestamp, isfalsealert, id, uid,
     * isUpload; swapping two reads would put values into the wrong fields.
     */
    protected AutoEventBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$location(in.readString());
        this.realmSet$timestamp(in.readLong());
        this.realmSet$isfalsealert(in.readInt());
        this.realmSet$id(in.readString());
        this.realmSet$uid(in.readString());
        // Any nonzero byte reads back as true.
        this.realmSet$isUpload(in.readByte() != 0);
    }

    /**
     * createFromParcel builds the object with new, so the result is always a plain copy detached
     * from Realm, even if the parceled object was a stored row.
     */
    public static final Parcelable.Creator<AutoEventBean> CREATOR = new Parcelable.Creator<AutoEventBean>() {
        @Override
        public AutoEventBean createFromParcel(Parcel source) {return new AutoEventBean(source);}

        @Override
        public AutoEventBean[] newArray(int size) {return new AutoEventBean[size];}
    };

    /**
     * These overrides are the only code that touches the fields directly; accessors, parceling and
     * constructors all go through them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isUpload() {
        return isUpload;
    }

    @Override
    public int realmGet$isfalsealert() {
        return isfalsealert;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    @Override
    public void realmSet$isfalsealert(int isfalsealert) {
        this.isfalsealert = isfalsealert;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
