package cn.com.veltara.bracelet.me.healthy.attack.model;

/**
 * The seizure types saved for a user (attack_info/get): the names joined by "、".
 */
public class AttackTypeBean {

    private String uid;
    private String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
