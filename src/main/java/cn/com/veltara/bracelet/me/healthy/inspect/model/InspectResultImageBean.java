package cn.com.veltara.bracelet.me.healthy.inspect.model;

/**
 * The photos of one test item (check_result/item/get and /item/put): list id, item name and the image URLs joined by "、".
 */
public class InspectResultImageBean {

    private String imgid;
    private String item;
    private String imgs;

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
