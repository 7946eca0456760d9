/*
 * Comparator that orders EventBean items by timestamp: each value is narrowed to int, and the
 * second is subtracted from the first.
 */
package cn.com.veltara.bracelet.common.helper;

import cn.com.veltara.bracelet.record.model.EventBean;

import java.util.Comparator;

public class PeopleComparatpor implements Comparator<EventBean> {

    @Override
    public int compare(EventBean s1, EventBean s2) {

        int res = new Long(s2.getTimestamp()).intValue();
        int res2 = new Long(s1.getTimestamp()).intValue();
        return res2-res;
    }
}
