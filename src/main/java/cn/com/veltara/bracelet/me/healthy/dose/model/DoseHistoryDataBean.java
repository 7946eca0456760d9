/*
 * Holds a dose history reply as one current record plus a list of earlier records, each a plain
 * getter and setter holder with no checks or conversion. The field names match the keys
 * DoseHistoryPresenter posts (uid, currentBtime, currentDrug, ereryTime, id, beforeBtime,
 * beforeEtime, beforeDrug), so values read here line up with what was sent.
 */
package cn.com.veltara.bracelet.me.healthy.dose.model;

import java.util.List;

public class DoseHistoryDataBean {

    private CurrentDOBean currentDO;
    /**
     * Null until set, and the getter hands back the same list reference, so changes made through
     * it show in this bean.
     */
    private List<BeforeDOBean> beforeDO;

    public CurrentDOBean getCurrentDO() {
        return currentDO;
    }

    public void setCurrentDO(CurrentDOBean currentDO) {
        this.currentDO = currentDO;
    }

    public List<BeforeDOBean> getBeforeDO() {
        return beforeDO;
    }

    public void setBeforeDO(List<BeforeDOBean> beforeDO) {
        this.beforeDO = beforeDO;
    }

    /**
     * The presenter posts currentDrug as the text of a JSON array and ereryTime as entries joined
     * by one separator character, and both fit these String fields.
     */
    public static class CurrentDOBean {

        private String uid;
        private String currentBtime;
        /**
         * Typed Object, unlike currentBtime, so a caller must check the runtime type before
         * casting; it may also hold null.
         */
        private Object currentEtime;
        private String currentDrug;
        private String ereryTime;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCurrentBtime() {
            return currentBtime;
        }

        public void setCurrentBtime(String currentBtime) {
            this.currentBtime = currentBtime;
        }

        public Object getCurrentEtime() {
            return currentEtime;
        }

        public void setCurrentEtime(Object currentEtime) {
            this.currentEtime = currentEtime;
        }

        public String getCurrentDrug() {
            return currentDrug;
        }

        public void setCurrentDrug(String currentDrug) {
            this.currentDrug = currentDrug;
        }

        public String getEreryTime() {
            return ereryTime;
        }

        public void setEreryTime(String ereryTime) {
            this.ereryTime = ereryTime;
        }
    }

    /**
     * One earlier record: id is the value that saveHistoryDose and deleteDoseHistory take to
     * address an entry, and its time and drug fields are Object, so callers must check their type
     * before use.
     */
    public static class BeforeDOBean {

        private String id;
        private String uid;
        private Object beforeBtime;
        private Object beforeEtime;
        private Object beforeDrug;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Object getBeforeBtime() {
            return beforeBtime;
        }

        public void setBeforeBtime(Object beforeBtime) {
            this.beforeBtime = beforeBtime;
        }

        public Object getBeforeEtime() {
            return beforeEtime;
        }

        public void setBeforeEtime(Object beforeEtime) {
            this.beforeEtime = beforeEtime;
        }

        public Object getBeforeDrug() {
            return beforeDrug;
        }

        public void setBeforeDrug(Object beforeDrug) {
            this.beforeDrug = beforeDrug;
        }
    }
}
