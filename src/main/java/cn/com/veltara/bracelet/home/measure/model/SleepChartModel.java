package cn.com.veltara.bracelet.home.measure.model;

/**
 * One span of a night's sleep chart: its type (0 awake, 1 light sleep, 2 deep sleep) and its start
 * and end times in milliseconds.
 */
public class SleepChartModel {

    private int type;
    private long startTime;
    private long endTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
