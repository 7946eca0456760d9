/*
 * Holds a catalogue entry for treatment measures and can be passed between screens as a
 * Parcelable. The parcel constructor reads the four fields in the same order that writeToParcel
 * writes them. Changing one side without the other shifts every later field.
 */
package cn.com.veltara.bracelet.me.healthy.cure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the treatment-measure catalogue (cure_step/type/get): typePid 0 marks a top-level entry; a name holding "__" is a parameter whose value goes into content.
 */
public class CureStepDataBean implements Parcelable {

    private int typeId;
    private int typePid;
    private String name;
    /**
     * Empty until the user fills in a value for a parameter entry.
     */
    private String content;

    /**
     * Kept explicitly because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public CureStepDataBean() {
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypePid() {
        return typePid;
    }

    public void setTypePid(int typePid) {
        this.typePid = typePid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads in exactly the order of writeToParcel: two ints, then two strings.
     */
    protected CureStepDataBean(Parcel in) {
        typeId = in.readInt();
        typePid = in.readInt();
        name = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeInt(typePid);
        dest.writeString(name);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<CureStepDataBean> CREATOR = new Creator<CureStepDataBean>() {
        @Override
        public CureStepDataBean createFromParcel(Parcel in) {
            return new CureStepDataBean(in);
        }

        @Override
        public CureStepDataBean[] newArray(int size) {
            return new CureStepDataBean[size];
        }
    };
}
