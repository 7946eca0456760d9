/*
 * Holds one user's medical-history record as plain strings, each null until set: the user id,
 * family history, past history and allergy history, plus the intellect and onetime values. The
 * presenter posts the same six key names when it saves a record.
 */
package cn.com.veltara.bracelet.me.healthy.sicken.model;

public class SickenHistoryBean {

    /**
     * 用户id
     */
    private String uid ;
    /**
     * 家族病史
     */
    private String familyhis ;
    /**
     * 既往病史
     */
    private String pasthis ;
    /**
     * 过敏史
     */
    private String allergyhis ;

    /**
     * Stored and returned unchanged, like the other fields; the bean does no checks or conversion.
     */
    private String intellect ;

    private String onetime ;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFamilyhis() {
        return familyhis;
    }

    public void setFamilyhis(String familyhis) {
        this.familyhis = familyhis;
    }

    public String getPasthis() {
        return pasthis;
    }

    public void setPasthis(String pasthis) {
        this.pasthis = pasthis;
    }

    public String getAllergyhis() {
        return allergyhis;
    }

    public void setAllergyhis(String allergyhis) {
        this.allergyhis = allergyhis;
    }

    public String getIntellect() {
        return intellect;
    }

    public void setIntellect(String intellect) {
        this.intellect = intellect;
    }

    public String getOnetime() {
        return onetime;
    }

    public void setOnetime(String onetime) {
        this.onetime = onetime;
    }
}
