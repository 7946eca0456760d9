/*
 * Stores one String of data as a Realm row keyed by timestamp, together with a uid and an isUpload
 * flag. Its public getters and setters go through realmGet$ and realmSet$ methods. On a plain
 * instance those methods read or write the Java fields, and a Realm proxy subclass can override
 * them. Unlike the event beans in this package, it is not Parcelable.
 */
package cn.com.veltara.bracelet.record.model;

import io.realm.OriginalDataBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class OriginalDataBean extends RealmObject implements OriginalDataBeanRealmProxyInterface {
    private String data;
    /**
     * This is the primary key, so two records cannot be stored with the same timestamp.
     */
    @PrimaryKey
    private long timestamp;
    private String uid;
    private boolean isUpload;

    public OriginalDataBean() {
        // Only a proxy subclass passes this check; objects made with new are plain and keep their
        // values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public boolean realmGet$isUpload() {
        return isUpload;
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
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$isUpload(boolean isUpload) {
        this.isUpload = isUpload;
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
