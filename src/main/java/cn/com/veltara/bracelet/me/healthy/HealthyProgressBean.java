package cn.com.veltara.bracelet.me.healthy;

/**
 * Completeness of the health record (api_dataIntegrity/get), value in percent.
 */
public class HealthyProgressBean {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
