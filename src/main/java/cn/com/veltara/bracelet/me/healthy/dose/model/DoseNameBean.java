package cn.com.veltara.bracelet.me.healthy.dose.model;

/**
 * One drug of a dose plan as stored in currentDrug / beforeDrug: drug name, amount and unit.
 */
public class DoseNameBean {

    private String drug;
    private String dose;
    private String unit;

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
