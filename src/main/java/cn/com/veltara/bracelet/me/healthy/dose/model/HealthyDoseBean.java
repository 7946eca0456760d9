/*
 * Holds one row for the dose, seizure and history lists and can be passed between screens as a
 * Parcelable. Which fields are filled depends on the list: texts and images for plain rows,
 * amount, unit, times and tags for dose rows, and doseId for server records. The parcel
 * constructor mirrors writeToParcel field by field: five strings, three ints, the tag list and a
 * flag byte. Any new field must be added at the same position on both sides.
 */
package cn.com.veltara.bracelet.me.healthy.dose.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the dose, seizure and history lists: title and content texts, icon and right-hand image (0 for none), the row's view type, intake-time tags, and the record id when it comes from the server.
 */
public class HealthyDoseBean implements Parcelable {

    private String title;
    private String content;
    /**
     * Unit of the dose amount held in content, as text.
     */
    private String unit;
    /**
     * Intake frequency as free text. The server's format is not parsed here.
     */
    private String times;
    /**
     * Server record id, or null for rows built locally such as headers.
     */
    private String doseId;
    /**
     * Resource id of the left icon, with 0 for none.
     */
    private int icon;
    /**
     * Resource id of the right-hand image, with 0 for none.
     */
    private int right;
    /**
     * Selects which row layout the list adapter uses.
     */
    private int viewType;
    /**
     * Intake-time labels. They may be null when no times were set, and the parcel round trip keeps
     * that null.
     */
    private List<String> tags;
    /**
     * Whether the row is ticked in a selection list.
     */
    private boolean selectDose;

    public HealthyDoseBean() {
    }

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDoseId() {
        return doseId;
    }

    public void setDoseId(String doseId) {
        this.doseId = doseId;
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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isSelectDose() {
        return selectDose;
    }

    public void setSelectDose(boolean selectDose) {
        this.selectDose = selectDose;
    }

    protected HealthyDoseBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        unit = in.readString();
        times = in.readString();
        doseId = in.readString();
        icon = in.readInt();
        right = in.readInt();
        viewType = in.readInt();
        // Builds a new ArrayList from the parcel, or returns null if null was written.
        tags = in.createStringArrayList();
        // Parcel has no boolean writer here, so the flag travels as one byte: 1 is true and 0 is
        // false.
        selectDose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(unit);
        dest.writeString(times);
        dest.writeString(doseId);
        dest.writeInt(icon);
        dest.writeInt(right);
        dest.writeInt(viewType);
        // Written after the three ints, matching the read order above.
        dest.writeStringList(tags);
        dest.writeByte((byte) (selectDose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthyDoseBean> CREATOR = new Creator<HealthyDoseBean>() {
        @Override
        public HealthyDoseBean createFromParcel(Parcel in) {
            return new HealthyDoseBean(in);
        }

        @Override
        public HealthyDoseBean[] newArray(int size) {
            return new HealthyDoseBean[size];
        }
    };
}
