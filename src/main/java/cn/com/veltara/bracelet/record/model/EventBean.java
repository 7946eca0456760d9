/*
 * Holds one recorded event as a Realm row keyed by its String id, and can be passed between
 * Android components as a Parcelable. Every public accessor delegates to a realmGet$ or realmSet$
 * method. On a plain instance that method uses the Java field, and a Realm proxy subclass can
 * override it to read or write stored data. FalseEventFragment lists these objects, reads getId,
 * deletes them and changes isfalsealert inside Realm transactions. writeToParcel and the Parcel
 * constructor must handle the fourteen values in one shared order.
 */
package cn.com.veltara.bracelet.record.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.EventBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 记录事件
 */
public class EventBean extends RealmObject implements Parcelable, EventBeanRealmProxyInterface {
    private String indication;
    private String state;
    private String type;
    private String factor;
    private String periodstate;
    private String usemedicine;
    private String additionalinfo;
    private String location;
    private long timestamp;
    /**
     * FalseEventFragment sets this to 0 when the user marks a false event as an abnormal alert
     * event.
     */
    private int isfalsealert;
    /**
     * This is the primary key, so each stored event needs its own id; FalseEventFragment passes
     * this value to the presenter for change and delete calls.
     */
    @PrimaryKey
    private String id;
    private String uid;
    private boolean isUpload;
    private long attackTime;

    public String getAdditionalinfo() {
        return realmGet$additionalinfo();
    }

    public void setAdditionalinfo(String additionalinfo) {
        realmSet$additionalinfo(additionalinfo);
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

    public String getIndication() {
        return realmGet$indication();
    }

    public void setIndication(String indication) {
        realmSet$indication(indication);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getFactor() {
        return realmGet$factor();
    }

    public void setFactor(String factor) {
        realmSet$factor(factor);
    }

    public String getPeriodstate() {
        return realmGet$periodstate();
    }

    public void setPeriodstate(String periodstate) {
        realmSet$periodstate(periodstate);
    }

    public String getUsemedicine() {
        return realmGet$usemedicine();
    }

    public void setUsemedicine(String usemedicine) {
        realmSet$usemedicine(usemedicine);
    }

    public int getIsfalsealert() {
        return realmGet$isfalsealert();
    }

    public void setIsfalsealert(int isfalsealert) {
        realmSet$isfalsealert(isfalsealert);
    }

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

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public long getAttackTime() {
        return realmGet$attackTime();
    }

    public void setAttackTime(long attackTime) {
        realmSet$attackTime(attackTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: location, timestamp, isfalsealert, id, then the seven
        // text fields from indication to additionalinfo, then attackTime, uid and isUpload; the
        // Parcel constructor reads in exactly this order.
        dest.writeString(this.realmGet$location());
        dest.writeLong(this.realmGet$timestamp());
        dest.writeInt(this.realmGet$isfalsealert());
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$indication());
        dest.writeString(this.realmGet$state());
        dest.writeString(this.realmGet$type());
        dest.writeString(this.realmGet$factor());
        dest.writeString(this.realmGet$periodstate());
        dest.writeString(this.realmGet$usemedicine());
        dest.writeString(this.realmGet$additionalinfo());
        dest.writeLong(this.realmGet$attackTime());
        dest.writeString(this.realmGet$uid());
        // isUpload becomes one byte: 1 for true, 0 for false.
        dest.writeByte(this.realmGet$isUpload() ? (byte) 1 : (byte) 0);
    }

    public EventBean() {
        // False for an object made with new, so plain instances skip Realm setup; only a proxy
        // subclass injects its context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A new field must go at the same position here and in writeToParcel; if attackTime were read
     * before additionalinfo, for example, the long would be taken from a string's bytes and every
     * later value would be misread.
     */
    protected EventBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$location(in.readString());
        this.realmSet$timestamp(in.readLong());
        this.realmSet$isfalsealert(in.readInt());
        this.realmSet$id(in.readString());
        this.realmSet$indication(in.readString());
        this.realmSet$state(in.readString());
        this.realmSet$type(in.readString());
        this.realmSet$factor(in.readString());
        this.realmSet$periodstate(in.readString());
        this.realmSet$usemedicine(in.readString());
        this.realmSet$additionalinfo(in.readString());
        this.realmSet$attackTime(in.readLong());
        this.realmSet$uid(in.readString());
        // Any nonzero byte reads back as true.
        this.realmSet$isUpload(in.readByte() != 0);
    }

    /**
     * new EventBean(source) is never a proxy, so an object read from a Parcel is a plain copy
     * detached from Realm, even when the sender was a stored row; changes to it stay in the copy's
     * fields.
     */
    public static final Parcelable.Creator<EventBean> CREATOR = new Parcelable.Creator<EventBean>() {
        @Override
        public EventBean createFromParcel(Parcel source) {return new EventBean(source);}

        @Override
        public EventBean[] newArray(int size) {return new EventBean[size];}
    };

    /**
     * Only these realmGet$ and realmSet$ methods touch the fields; everything else in the class
     * goes through them.
     */
    @Override
    public String realmGet$additionalinfo() {
        return additionalinfo;
    }

    @Override
    public long realmGet$attackTime() {
        return attackTime;
    }

    @Override
    public String realmGet$factor() {
        return factor;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$indication() {
        return indication;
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
    public String realmGet$periodstate() {
        return periodstate;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$usemedicine() {
        return usemedicine;
    }

    @Override
    public void realmSet$additionalinfo(String additionalinfo) {
        this.additionalinfo = additionalinfo;
    }

    @Override
    public void realmSet$attackTime(long attackTime) {
        this.attackTime = attackTime;
    }

    @Override
    public void realmSet$factor(String factor) {
        this.factor = factor;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$indication(String indication) {
        this.indication = indication;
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
    public void realmSet$periodstate(String periodstate) {
        this.periodstate = periodstate;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$usemedicine(String usemedicine) {
        this.usemedicine = usemedicine;
    }
}
