/*
 * One row of the treatment list, like the add-form row but also carrying the treatment id, so a
 * tap can open that record.
 */
package cn.com.veltara.bracelet.me.healthy.cure.model;

/**
 * One row of the treatment list, with the treatment id.
 */
public class HealthyCureStepBean {

    private String title;
    private String content;
    /**
     * Server id of the treatment behind the row, or null for rows that are not records.
     */
    private String cureId;
    /**
     * Resource id of the right-hand image, with 0 for none.
     */
    private int right;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCureId() {
        return cureId;
    }

    public void setCureId(String cureId) {
        this.cureId = cureId;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
