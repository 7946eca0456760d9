/*
 * Holds the data for one list row (icon resource, numeric and text values, detail text and number,
 * and three display flags) and makes it Parcelable so rows can travel inside a Parcel.
 * writeToParcel and the Parcel constructor move the eight fields in one fixed order, and CREATOR
 * rebuilds items through that constructor.
 */
package cn.com.veltara.bracelet.common.listitem;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonListItem implements Parcelable {

    private int icon; // 左边的图标
    private int value; // 右边第一行上面的文字
    private String valueStr; // 右边第一行上面的文字
    private String detail; // 右边第一行下面的文字

    /**
     * Numeric detail, kept alongside the detail string; setting one does not touch the other.
     */
    private int detailInt;
    private boolean isShowArrow; // listItem 前面是否显示 箭头
    private boolean isShowIcon; // listItem 前面是否显示icon
    private boolean isShowdetail; // listItem 前面是否显示detail

    public int getDetailInt() {
        return detailInt;
    }

    public void setDetailInt(int detailInt) {
        this.detailInt = detailInt;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public boolean isShowdetail() {
        return isShowdetail;
    }

    public void setShowdetail(boolean showdetail) {
        isShowdetail = showdetail;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; reordering, adding or
        // removing a field on one side only shifts every later read.
        dest.writeInt(this.icon);
        dest.writeInt(this.value);
        dest.writeString(this.valueStr);
        dest.writeString(this.detail);
        dest.writeInt(this.detailInt);
        // Each flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isShowArrow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowdetail ? (byte) 1 : (byte) 0);
    }

    public CommonListItem() {
    }

    /**
     * Reads the fields back in writeToParcel's order; any non-zero byte counts as true.
     */
    protected CommonListItem(Parcel in) {
        this.icon = in.readInt();
        this.value = in.readInt();
        this.valueStr = in.readString();
        this.detail = in.readString();
        this.detailInt = in.readInt();
        this.isShowArrow = in.readByte() != 0;
        this.isShowIcon = in.readByte() != 0;
        this.isShowdetail = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an item and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<CommonListItem> CREATOR = new Parcelable.Creator<CommonListItem>() {
        @Override
        public CommonListItem createFromParcel(Parcel source) {
            return new CommonListItem(source);
        }

        @Override
        public CommonListItem[] newArray(int size) {
            return new CommonListItem[size];
        }
    };
}
