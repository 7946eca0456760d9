/*
 * Holds one saved treatment as parsed from the server. The visit fields describe where and when it
 * happened, and cureName names the measure. cureMap holds the measure and its parameters as
 * separate parts. Every field is a plain string or list, so the text is kept exactly as the server
 * sent it.
 */
package cn.com.veltara.bracelet.me.healthy.cure.model;

import java.util.List;

/**
 * One treatment from cure_step/get: date, hospital, department, remark, the measure's name and its parts (the measure first, then its parameters).
 */
public class CureData {

    /**
     * Server id of the treatment, kept as text rather than a number.
     */
    private String id;
    private String time;
    private String hospital;
    private String room;
    private String remark;
    /**
     * Display name of the measure as a whole. Its parts are listed separately in cureMap.
     */
    private String cureName;
    /**
     * Ordered parts: index 0 is the measure itself, and later entries are its parameters in the
     * order they were saved.
     */
    private List<CureMapBean> cureMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCureName() {
        return cureName;
    }

    public void setCureName(String cureName) {
        this.cureName = cureName;
    }

    public List<CureMapBean> getCureMap() {
        return cureMap;
    }

    public void setCureMap(List<CureMapBean> cureMap) {
        this.cureMap = cureMap;
    }


    /**
     * One part of the saved measure: its catalogue name and type id, and the value entered.
     */
    public static class CureMapBean {

        private String name;
        /**
         * Catalogue type id kept as text, while CureStepDataBean holds the same id as an int.
         */
        private String typeId;
        /**
         * Value the user entered for a parameter part.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
