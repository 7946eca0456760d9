package cn.com.veltara.bracelet.common.listitem;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list (BaseSectionQuickAdapter). A header row is drawn with the adapter's
 * section layout, the others with its item layout.
 */
public class CommonGroupItem extends SectionEntity<Object> {

    private int tilte; // 标题的字符串资源 id
    private String detail; // 右边的文字，头像行是头像地址

    public CommonGroupItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public int getTilte() {
        return tilte;
    }

    public void setTilte(int tilte) {
        this.tilte = tilte;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
