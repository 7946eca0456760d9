/*
 * One inspection result as listed by the server. Each test item's photos are not included; items
 * holds raw JSON text that maps each test item to the id of its image list, and it must be parsed
 * to load those photos.
 */
package cn.com.veltara.bracelet.me.healthy.inspect.model;

/**
 * One inspection result from check_result/list/get; items is JSON text mapping each test item to its image-list id.
 */
public class InspectDataBean {

    /**
     * Server id of this inspection result.
     */
    private String id;
    private String uid;
    private String time;
    private String hospital;
    private String room;
    /**
     * Raw JSON text. Parse it before use.
     */
    private String items;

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

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }
}
