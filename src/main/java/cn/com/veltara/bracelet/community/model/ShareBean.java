package cn.com.veltara.bracelet.community.model;

/**
 * One item of the community list (api_patient/community/get). context is the column label; this
 * tab keeps the items labelled "病友分享".
 */
public class ShareBean {

    private String img;
    private String title;
    private String subTitle;
    private String url;
    private String context;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
