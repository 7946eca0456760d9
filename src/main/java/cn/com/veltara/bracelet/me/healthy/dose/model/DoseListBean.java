/*
 * One drug from the server's drug list: its id and its display name, both as text.
 */
package cn.com.veltara.bracelet.me.healthy.dose.model;

/**
 * One drug of the server's drug list (drug_info/drug/get).
 */
public class DoseListBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
