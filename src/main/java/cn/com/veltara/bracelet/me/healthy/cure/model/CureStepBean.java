/*
 * One row of the add-treatment form: a label, the entered or chosen text, a right-hand image and
 * the row's view type.
 */
package cn.com.veltara.bracelet.me.healthy.cure.model;

/**
 * One row of the add-treatment form.
 */
public class CureStepBean {

    private String title;
    private String content;
    /**
     * Resource id of the right-hand image, with 0 for none.
     */
    private int right;
    /**
     * Selects which row layout the list adapter uses.
     */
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
