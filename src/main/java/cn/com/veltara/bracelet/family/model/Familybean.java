/*
 * Realm-persisted record of one family member, keyed by id. phoneStatus and messageStatus hold 1
 * for an enabled alert and 0 otherwise, as the presenter writes them. img is the avatar index the
 * adapter turns into a picture.
 */
package cn.com.veltara.bracelet.family.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Familybean extends RealmObject {

    private String uid;
    @PrimaryKey
    private String id;
    private int img;
    private String name;
    private String phone;
    private int phoneStatus;
    private int messageStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }
}
