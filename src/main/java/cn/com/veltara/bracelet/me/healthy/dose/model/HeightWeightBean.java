/*
 * One height and weight record from the server. All five fields are strings, so any arithmetic on
 * height or weight needs parsing first.
 */
package cn.com.veltara.bracelet.me.healthy.dose.model;

/**
 * One height and weight record (drug_params/uid/get, drug_params/id/get).
 */
public class HeightWeightBean {

    /**
     * Server id of this record.
     */
    private String id;
    private String uid;
    /**
     * Time of the measurement in the server's text format.
     */
    private String time;
    private String height;
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
