/*
 * Holds one row of the measurement list as ready-to-show text: the value, its title and unit, plus
 * itemType, which says which measurement the row stands for. num is a String so that a placeholder
 * can stand where no value exists.
 */
package cn.com.veltara.bracelet.home.measure.model;

/**
 * 功能：测量列表条目 (数值、标题、单位)
 */
public class TemperatureBean {
    private String num;                //数值, "--" 表示暂无
    private String title;              //标题
    private String unit;               //单位
    private int itemType;              //0 体温, 1 心率, 2 睡眠

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
