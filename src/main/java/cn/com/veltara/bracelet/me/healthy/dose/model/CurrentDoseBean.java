package cn.com.veltara.bracelet.me.healthy.dose.model;

/**
 * A drug name in the pick list and whether it is ticked.
 */
public class CurrentDoseBean {

    private String name;
    private boolean check;

    public CurrentDoseBean() {
    }

    public CurrentDoseBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
