package cn.com.veltara.bracelet.me.healthy.inspect.model;

/**
 * One row of the inspection screens: texts, icon and right-hand image (0 for none), view type, the result id and its items text (test item to image-list id).
 */
public class InspectResultBean {

    private String title;
    private String content;
    private String id;
    private String imageId;
    private int icon;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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
