/*
 * Holds one treatment as listed by the server. The measure and its parameters arrive as a single
 * unparsed JSON string in curestep. That string must be parsed before its parts can be shown, and
 * the other fields are plain text.
 */
package cn.com.veltara.bracelet.me.healthy.cure.model;

/**
 * One treatment from cure_step/list/get; curestep is JSON text of the measure and its parameters.
 */
public class CureStepData {

    /**
     * Server id, used to fetch or edit this treatment later.
     */
    private String id;
    private String uid;
    private String time;
    private String hospital;
    private String room;
    private String remark;
    /**
     * Raw JSON text of the measure and its parameters. Parse it rather than showing it directly.
     */
    private String curestep;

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

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCurestep() {
        return curestep;
    }

    public void setCurestep(String curestep) {
        this.curestep = curestep;
    }
}
