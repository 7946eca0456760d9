/*
 * Static helpers over the default Realm database for locally stored events, automatic events, raw
 * data rows, family contacts, the user profile, and step, temperature, heart-rate and sleep
 * samples. Each write method opens the default instance, writes inside one transaction and closes
 * it. Each read opens an instance and leaves it open, returning live RealmResults or managed
 * objects. Per-user rows are tagged and filtered with the uid read from SPUtil on each call.
 * Pending rows carry isUpload false and are later flagged true or deleted, matched by timestamp.
 * Time queries turn one timestamp into a day, week or month window through DateUtils, then list,
 * sum, average or take the min or max of a numeric field.
 */
package cn.com.veltara.bracelet.common.helper;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.home.measure.model.DBModel;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.record.model.AutoEventBean;
import cn.com.veltara.bracelet.record.model.EventBean;
import cn.com.veltara.bracelet.record.model.OriginalDataBean;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBUtil {
    private static String uid = SPUtil.getString(App.getInstance(), "uid", "");

    // 毫秒数/天
    private static long TimeInMillisPerDay = 24 * 60 * 60 * 1000;
    // 毫秒数/小时
    private static long TimeInMillisPerHour = 60 * 60 * 1000;

    // Realm 的 max/min 在结果为空时返回 null，此时按 0 处理
    private static long longOrZero(Number value) {
        // Used by the getXxxModelMaxTime methods, so an empty table reports 0 as its latest time.
        return value == null ? 0 : value.longValue();
    }

    /**
     * Float counterpart of longOrZero for the max and min of tempCount and heartCount, so the day,
     * week and month max and low getters return 0 rather than null when their window holds no
     * samples.
     */
    private static float floatOrZero(Number value) {
        return value == null ? 0 : value.floatValue();
    }

     //保存异常事件
     public static void saveEventData(List<EventBean> eventBeans) {
         Realm realm = Realm.getDefaultInstance();
         realm.beginTransaction();
         // The whole batch is written in one transaction and committed together. Each bean is
         // flagged uploaded before the copy, so the stored row carries isUpload true.
         // copyToRealmOrUpdate replaces a row with the same primary key instead of adding a second
         // one. Unlike the single-bean saveEventData, no uid is set here.
         for (int i = 0; i < eventBeans.size(); i++) {
             eventBeans.get(i).setUpload(true);
             realm.copyToRealmOrUpdate(eventBeans.get(i));
         }
         realm.commitTransaction();
         realm.close();
     }

    /**
     * 删除误报事件
     */
    public static void removeEventData(int status) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Only events whose isfalsealert equals status and that are already flagged uploaded are
        // deleted; rows still pending stay. The query has no uid filter, so matching rows of every
        // uid go. With status 1 this clears the set getFalseEventData lists, once uploaded.
        realm.where(EventBean.class).equalTo("isfalsealert", status).equalTo("isUpload",true).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

     //保存后台活动监测数据
     public static void saveCarefitEventData(List<AutoEventBean> eventBeans) {
         Realm realm = Realm.getDefaultInstance();
         realm.beginTransaction();
         for (int i = 0; i < eventBeans.size(); i++) {
             // Every bean is tagged with the uid read from SPUtil at write time, then inserted or
             // replaced by primary key; one commit covers the whole list.
             eventBeans.get(i).setUid(SPUtil.getString(App.getInstance(), "uid", ""));
             realm.copyToRealmOrUpdate(eventBeans.get(i));
         }
         realm.commitTransaction();
         realm.close();
     }

     //获取未上传的自动事件
     public static RealmResults<AutoEventBean> getCarefitEventData() {
         Realm realm = Realm.getDefaultInstance();
         // Pending automatic events are those with isUpload false, across every uid. The instance
         // is left open because closing it would make the returned live results unusable.
         RealmResults<AutoEventBean> realmResults = realm.where(AutoEventBean.class).equalTo("isUpload", false).findAll();
         return realmResults;
     }

     //数据上传，把本地数据的上传状态改为true
     public static void isUploadAutoEvent(long timesTamp){
         Realm realm = Realm.getDefaultInstance();
         realm.beginTransaction();
         // The first automatic event with exactly this timestamp is flagged inside the
         // transaction, so the change is stored on commit and the row drops out of
         // getCarefitEventData.
         AutoEventBean dataBean = realm.where(AutoEventBean.class).equalTo("timestamp", timesTamp).findFirst();
         dataBean.setUpload(true);
         realm.commitTransaction();
         realm.close();
     }

     //删除未上传的自动事件
     public static void deleteAutoEvent(){
         Realm realm = Realm.getDefaultInstance();
         realm.beginTransaction();
         // Clears every pending automatic event of any uid. Rows already flagged uploaded stay;
         // deleteUploadEventBean removes those one timestamp at a time.
         realm.where(AutoEventBean.class).equalTo("isUpload", false).findAll().deleteAllFromRealm();
         realm.commitTransaction();
         realm.close();
     }

    /**
     * 获取异常事件
     */
    public static RealmResults<EventBean> getAbnormalEventData() {
        Realm realm = Realm.getDefaultInstance();
        // Real events are those with isfalsealert 0. They are limited to the current uid and
        // sorted newest first by timestamp; sort returns a new live RealmResults over the same
        // rows.
        RealmResults<EventBean> list = realm.where(EventBean.class).equalTo("isfalsealert", 0).
                equalTo("uid", SPUtil.getString(App.getInstance(), "uid", "")).findAll().
                sort("timestamp", Sort.DESCENDING);
        return list;
    }

    /**
     * 获取误报事件
     */
    public static RealmResults<EventBean> getFalseEventData() {
        Realm realm = Realm.getDefaultInstance();
        // Same query as getAbnormalEventData, but for isfalsealert 1.
        RealmResults<EventBean> list = realm.where(EventBean.class).equalTo("isfalsealert", 1).
                equalTo("uid", SPUtil.getString(App.getInstance(), "uid", "")).findAll().
                sort("timestamp", Sort.DESCENDING);
        return list;
    }

    public static void saveEventData(EventBean eventBean) {
        // Unlike the batch overload, this tags the bean with the current uid, so the two event
        // lists can find it. Its upload flag is left as the caller set it.
        eventBean.setUid(SPUtil.getString(App.getInstance(), "uid", ""));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eventBean);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveAutoEventData(AutoEventBean autoEventBean) {
        // Single-bean form of saveCarefitEventData: tag with the current uid, then insert or
        // replace by primary key.
        autoEventBean.setUid(SPUtil.getString(App.getInstance(), "uid", ""));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(autoEventBean);
        realm.commitTransaction();
        realm.close();
    }

    public static EventBean getEventBean(String id) {
        Realm realm = Realm.getDefaultInstance();
        // Matches by id only among events with isfalsealert 0, with no uid filter. A false alert
        // with the same id is not returned, and null comes back when nothing matches.
        EventBean eventBean = realm.where(EventBean.class).equalTo("isfalsealert", 0).equalTo("id", id).findFirst();
        return eventBean;
    }

    public static EventBean getFalseEventBean(String id) {
        Realm realm = Realm.getDefaultInstance();
        // Mirror of getEventBean for false alerts (isfalsealert 1); null when no such id exists.
        EventBean eventBean = realm.where(EventBean.class).equalTo("isfalsealert", 1).equalTo("id", id).findFirst();
        return eventBean;
    }

    public static void deleteUploadEventBean(long timestamp){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AutoEventBean findFirst = realm.where(AutoEventBean.class).equalTo("timestamp", timestamp).findFirst();
        // Deletion happens only when a row with this timestamp exists, so an unknown timestamp
        // just commits an empty transaction and leaves the table as it was.
        if(findFirst != null){
            realm.where(AutoEventBean.class).equalTo("timestamp", timestamp).findFirst().deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 保存原始数据
     */
    public static void saveOriginal(final OriginalDataBean data){
        Realm realm = Realm.getDefaultInstance();
        // The copy runs on a background thread with its own Realm instance, bgRealm. This method
        // can therefore return before the row is stored, and a read made right after may not see
        // it yet.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealmOrUpdate(data);
            }
        });
        realm.close();
    }

    public static void updateDataByTimestamp(Long timesTamp){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Flags the raw data row with this exact timestamp as uploaded. Afterwards getTriaxialData
        // and getXyzData skip it, and deleteData removes it.
        OriginalDataBean dataBean = realm.where(OriginalDataBean.class).equalTo("timestamp", timesTamp).findFirst();
        dataBean.setUpload(true);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 删除原始数据
     */
    public static void removeDataByTimestamp(Long timesTamp){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deletes the raw data row with this timestamp outright, whether it was flagged uploaded
        // or not.
        OriginalDataBean dataBean = realm.where(OriginalDataBean.class).equalTo("timestamp", timesTamp).findFirst();
        dataBean.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void saveFamilyData(Familybean familyBean){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Stores the contact as given, without setting its uid. getFamily lists it only if the
        // caller has already set the current uid on it.
        realm.copyToRealmOrUpdate(familyBean);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveFamilyData(List<Familybean> familyBeans){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for(int i = 0;i<familyBeans.size();i++){
            // Each contact is tagged with the current uid before the insert-or-replace, so the
            // whole list shows up in getFamily; the batch commits as one transaction.
            familyBeans.get(i).setUid(SPUtil.getString(App.getInstance(), "uid",""));
            realm.copyToRealmOrUpdate(familyBeans.get(i));
        }

        realm.commitTransaction();
        realm.close();
    }

    public static void upDateFaimlyData(Familybean familyBean,String key,int status){
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The setters run inside a write transaction on this thread's default instance, so
        // familyBean must be a managed object of that Realm for the change to be stored on commit.
        // key picks the field: sms sets the message status, phone sets the phone status, and
        // avatar passes status to setImg. Any other key commits with no change.
        if(key.equals("sms")){
            familyBean.setMessageStatus(status);
        }else if(key.equals("phone")){
            familyBean.setPhoneStatus(status);
        }else if(key.equals("avatar")){
            familyBean.setImg(status);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static List<Familybean> getFamily(){
        Realm realm = Realm.getDefaultInstance();
        // Lists the contacts tagged with the current uid, in stored order. The instance stays open
        // so the live results remain readable.
        RealmResults<Familybean> list = realm.where(Familybean.class).equalTo("uid",SPUtil.getString(App.getInstance(),"uid","")).findAll();
        return list;
    }

    public static Familybean getFamilyByPhone(String id){
        Realm realm = Realm.getDefaultInstance();
        // Looks the contact up by its id field, with no uid filter; returns null when none
        // matches.
        Familybean list = realm.where(Familybean.class).equalTo("id",id).findFirst();
        return list;
    }

    public static void deleteFamilyByPhone(String id){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The lookup and the delete share one transaction, so the row is found and removed
        // together.
        Familybean familybean = realm.where(Familybean.class).equalTo("id", id).findFirst();
        familybean.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void saveUser(final User user){
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction runs synchronously on this thread and commits before close. If
        // copyToRealmOrUpdate throws, the transaction is cancelled and the exception propagates.
        // The user row is inserted or replaced by its primary key.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealmOrUpdate(user);
            }
        });
        realm.close();
    }

    public static User getUser(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Finds the profile whose id equals the current uid, or null when none is stored. The
        // instance is not closed, because the returned User is a managed object bound to it.
        User user = realm.where(User.class).equalTo("id", SPUtil.getString(App.getInstance(), "uid", "")).findFirst();
        realm.commitTransaction();
        return user;
    }

    public static void updateUser(String key, String status){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Updates one text field of the current uid's profile, chosen by key: avatar, realName,
        // medicalHistory, password, seller or doctorCode. Any other key commits with no change.
        User user = realm.where(User.class).equalTo("id", SPUtil.getString(App.getInstance(), "uid", "")).findFirst();
        if(key.equals("avatar")){
            user.setAvatar(status);
        }else if(key.equals("realName")){
            user.setRealName(status);
        }else if(key.equals("medicalHistory")){
            user.setMedicalHistory(status);
        }else if(key.equals("password")){
            user.setPassword(status);
        } else if (key.equals("seller")){
            user.setSeller(status);
        } else if (key.equals("doctorCode")){
            user.setDoctorCode(status);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void updateUser(String key, long status){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User user = realm.where(User.class).equalTo("id", SPUtil.getString(App.getInstance(), "uid", "")).findFirst();
        // Only the key birthday is handled; status is stored as a long through setBirthday, and
        // other keys leave the profile as it was.
        if(key.equals("birthday")){
            user.setBirthday(status);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void updateUser(String key, int status){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User user = realm.where(User.class).equalTo("id", SPUtil.getString(App.getInstance(), "uid", "")).findFirst();
        // key sex, height or weight picks the int field to set; any other key commits with the
        // profile unchanged.
        if(key.equals("sex")){
            user.setSex(status);
        }else if(key.equals("height")){
            user.setHeight(status);
        }else if(key.equals("weight")){
            user.setWeight(status);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void saveTriaxialData(String data) {
        OriginalDataBean bean = new OriginalDataBean();
        bean.setData(data);
        bean.setUid(SPUtil.getString(App.getInstance(), "uid", ""));
        // The timestamp is set one minute before now, so a call at 10:05:00.000 stores
        // 10:04:00.000. The same value is the lookup key for updateDataByTimestamp and
        // removeDataByTimestamp.
        bean.setTimestamp(System.currentTimeMillis() - 60000);
        // Goes through the asynchronous saveOriginal, so the row may not be readable as soon as
        // this returns.
        saveOriginal(bean);
    }

    public static List<OriginalDataBean> getTriaxialData() {
        Realm realm = Realm.getDefaultInstance();
        // Pending raw rows of the current uid, in stored order.
        RealmResults<OriginalDataBean> list = realm.where(OriginalDataBean.class).
                equalTo("uid", SPUtil.getString(App.getInstance(), "uid", "")).
                equalTo("isUpload", false).findAll();
        return list;
    }

    public static List<OriginalDataBean> getXyzData() {
        Realm realm = Realm.getDefaultInstance();
        // Same rows as getTriaxialData, but sorted oldest first by timestamp.
        RealmResults<OriginalDataBean> list = realm.where(OriginalDataBean.class).
                equalTo("uid", SPUtil.getString(App.getInstance(), "uid", "")).
                equalTo("isUpload", false).findAll().sort("timestamp", Sort.ASCENDING);
        return list;
    }

    public static void deleteData() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<OriginalDataBean> list = realm.where(OriginalDataBean.class).
                equalTo("uid", SPUtil.getString(App.getInstance(), "uid", "")).
                equalTo("isUpload", true).findAll();
        // The query is built before the write transaction; only the deletion needs it. Rows of the
        // current uid already flagged by updateDataByTimestamp are removed.
        realm.beginTransaction();
        list.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void saveStepDb(DBModel dbModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Inserts or replaces by primary key, so saving a step sample again with the same key
        // overwrites it instead of adding a duplicate.
        realm.copyToRealmOrUpdate(dbModel);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveTempDb(TempModel tempModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Temperature samples follow the same insert-or-replace rule as saveStepDb.
        realm.copyToRealmOrUpdate(tempModel);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveHeartDb(HeartModel heartModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Heart-rate samples are upserted by primary key in their own short transaction.
        realm.copyToRealmOrUpdate(heartModel);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveSleepDb(SleepModel sleepModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Sleep samples are upserted the same way; getDaySleep and getSleepNights read them back
        // by timeInMillis.
        realm.copyToRealmOrUpdate(sleepModel);
        realm.commitTransaction();
        realm.close();
    }

    public static long getStepModelMaxTime() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBModel> realmResults = realm.where(DBModel.class).findAll();
        // Latest timeInMillis over every step row, with no uid filter; an empty table gives 0
        // through longOrZero.
        return longOrZero(realmResults.max("timeInMillis"));
    }

    public static long getTempModelMaxTime() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> realmResults = realm.where(TempModel.class).findAll();
        // Latest temperature timeInMillis over all rows, 0 when the table is empty.
        return longOrZero(realmResults.max("timeInMillis"));
    }

    public static long getHeartModelMaxTime() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> realmResults = realm.where(HeartModel.class).findAll();
        // Latest heart-rate timeInMillis over all rows, 0 when there are none.
        return longOrZero(realmResults.max("timeInMillis"));
    }

    public static long getSleepModelMaxTime() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<SleepModel> realmResults = realm.where(SleepModel.class).findAll();
        // Latest sleep timeInMillis over all rows, 0 when the table is empty.
        return longOrZero(realmResults.max("timeInMillis"));
    }

    //获取某天体温
    public static RealmResults<TempModel> getDayTemp(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        // getStartTimeStampOfDay snaps the instant to the start of its day, so any time on that
        // day gives the same window.
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        // The window runs from 30 minutes after the day's start to 30 minutes after the next day's
        // start, and between includes both ends. For a day starting at 00:00 that is 00:30 through
        // 00:30 next day. A sample at 00:15 counts toward the previous day, and one at exactly
        // 00:30 falls in both days.
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        return tempModels.sort("timeInMillis", Sort.DESCENDING);
    }

    //获取某天心率
    public static RealmResults<HeartModel> getDayHeart(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        // Same half-hour-shifted day window as getDayTemp, sorted newest first.
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        return heartModels.sort("timeInMillis", Sort.DESCENDING);
    }

    // 两个时间戳间的心率均值
    public static double getTimeHeart(Long startTime, Long endTime) {
        Realm realm = Realm.getDefaultInstance();
        // Unlike the day getters, the bounds are used exactly as given, inclusive at both ends.
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTime, endTime).findAll();
        // Realm's average returns 0 when no sample falls in the range, so a result of 0 can mean
        // there was no data.
        double average = heartModels.average("heartCount");
        return average;
    }

    // 两个时间戳间的体温均值
    public static double getTimeTemp(Long startTime, Long endTime) {
        Realm realm = Realm.getDefaultInstance();
        // Same inclusive raw range as getTimeHeart, averaging tempCount instead; 0 when the range
        // is empty.
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTime, endTime).findAll();
        double average = tempModels.average("tempCount");
        return average;
    }

    //获取某天的睡眠，时间范围是前一天中午12点到当天中午12点
    public static RealmResults<SleepModel> getDaySleep(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        // Bounds run from the day's start minus 12 h plus 1 min to its start plus 12 h. For a day
        // starting at 00:00 this is 12:01 the day before through 12:00 that day. A record at
        // exactly 12:00 the day before belongs to the previous sleep day.
        RealmResults<SleepModel> sleepModels = realm.where(SleepModel.class).between("timeInMillis",
                startTimeStampOfDay - TimeInMillisPerDay / 2 + 60 * 1000,
                startTimeStampOfDay + TimeInMillisPerDay / 2).findAll();
        // Sorted oldest first, so the night reads in time order.
        return sleepModels.sort("timeInMillis", Sort.ASCENDING);
    }

    public static double getDayAverageTemp(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        // Same half-hour-shifted window as getDayTemp; the average of tempCount is 0 when the day
        // holds no samples.
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        double average = tempModels.average("tempCount");
        return average;
    }

    public static int getDayCountStep(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBModel> dbModels = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // sum gives 0 when no rows match, and intValue keeps the day's total as an int.
        return dbModels.sum("stepCount").intValue();
    }

    public static double getDayAverageHeart(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        // Average heartCount over the shifted day window, 0 when empty.
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        double average = heartModels.average("heartCount");
        return average;
    }

    public static float getDayMaxTemp(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // Highest tempCount in the shifted day window; floatOrZero turns an empty window into 0.
        return floatOrZero(tempModels.max("tempCount"));
    }

    public static float getDayMaxHeart(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // Highest heartCount of the day window, 0 when the day holds no samples.
        return floatOrZero(heartModels.max("heartCount"));
    }

    public static float getDayLowTemp(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // Lowest tempCount of the day. An empty window also gives 0, so 0 cannot be told apart
        // from no data.
        return floatOrZero(tempModels.min("tempCount"));
    }

    public static float getDayLowHeart(Long timeInMillis) {
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // Lowest heartCount of the day window, 0 when empty.
        return floatOrZero(heartModels.min("heartCount"));
    }

    public static RealmResults<DBModel> getDayStep(Long timeInMillis){
        Date date = new Date(timeInMillis);
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(date);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBModel> dbModels = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfDay + TimeInMillisPerHour / 2,
                startTimeStampOfDay + TimeInMillisPerDay + TimeInMillisPerHour / 2).findAll();
        // The day's step rows within the half-hour-shifted window, newest first.
        return dbModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<DBModel> getWeekStep(Long timeInMillis){
        // day is the position within the week from DateUtils.getDayOfWeek, counted from 1. Going
        // back day-1 days reaches the week's first day, and going forward 8-day days reaches the
        // day after its last; both are then snapped to a day start. For day 3 at instant t, start
        // = t - 2 days and end = t + 5 days, seven days apart.
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        // Both bounds get the same half-hour shift as the day queries, so the window runs from
        // 00:30 on the first day to 00:30 on the day after the seventh.
        RealmResults<DBModel> dbModels = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        return dbModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<TempModel> getWeekTemp(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        // Same seven-day shifted window as getWeekStep, applied to temperature and sorted newest
        // first.
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        return tempModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<HeartModel> getWeekHeart(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        // Heart-rate rows of the week window, newest first.
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        return heartModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<SleepModel> getWeekSleep(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        // Unlike the other week queries, these bounds are plain day starts with no half-hour or
        // half-day shift. The window is the seven calendar days plus the instant the next week
        // begins, sorted oldest first.
        RealmResults<SleepModel> sleepModels = realm.where(SleepModel.class).between("timeInMillis",
                startTimeStampOfWeek, endTimeStampOfWeek).findAll();
        return sleepModels.sort("timeInMillis", Sort.ASCENDING);
    }

    public static double getWeekAverageTemp(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Average tempCount over the shifted week window, 0 when no samples fall in it.
        return tempModels.average("tempCount");
    }

    public static double getWeekAverageHeart(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Average heartCount over the week window, 0 when empty.
        return heartModels.average("heartCount");
    }

    public static float getWeekMaxTemp(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Highest weekly tempCount, 0 for an empty week through floatOrZero.
        return floatOrZero(tempModels.max("tempCount"));
    }

    public static float getWeekMaxHeart(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Highest weekly heartCount, 0 when the week holds no samples.
        return floatOrZero(heartModels.max("heartCount"));
    }

    public static float getWeekLowTemp(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Lowest weekly tempCount; 0 also stands for an empty week.
        return floatOrZero(tempModels.min("tempCount"));
    }

    public static float getWeekLowHeart(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Lowest weekly heartCount, 0 when empty.
        return floatOrZero(heartModels.min("heartCount"));
    }

    // 获取周的步数总和
    public static Long getWeekStepCount(Long timeInMillis){
        int day = DateUtils.getDayOfWeek(null, timeInMillis);
        long startTimeStampOfWeek = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfWeek = timeInMillis + (8 - day) * TimeInMillisPerDay;
        Date startWeek = new Date(startTimeStampOfWeek);
        startTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(startWeek);
        Date endWeek = new Date(endTimeStampOfWeek);
        endTimeStampOfWeek = DateUtils.getStartTimeStampOfDay(endWeek);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBModel> dbModels = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfWeek + TimeInMillisPerHour / 2,
                endTimeStampOfWeek + TimeInMillisPerHour / 2).findAll();
        // Total steps of the shifted week window as a long; sum gives 0 when no rows match.
        return dbModels.sum("stepCount").longValue();
    }

    /**
     * 求出月的步数总和
     */
    public static Long getMonthStepCount(Long timeInMillis) {
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        // day is the day of the month. Going back day-1 days lands on the 1st, and going forward
        // getDayCountForMonth - day + 1 days lands on the 1st of the next month. In a 30-day month
        // with day 10 at instant t, start = t - 9 days and end = t + 21 days.
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        // With the same half-hour shift, the window runs from 00:30 on the 1st through 00:30 on
        // the 1st of the next month.
        RealmResults<DBModel> dbModelRealmResults = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Month total as a long, 0 when the month has no step rows.
        return dbModelRealmResults.sum("stepCount").longValue();
    }

    //获取月的步数
    public static RealmResults<DBModel> getMonthStep(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBModel> dbModels = realm.where(DBModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Step rows of the shifted month window, newest first.
        return dbModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<TempModel> getMonthTemp(Long timeInMillis) {
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Temperature rows of the month window, newest first.
        return tempModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<HeartModel> getMonthHeart(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Heart-rate rows of the month window, newest first.
        return heartModels.sort("timeInMillis", Sort.DESCENDING);
    }

    public static RealmResults<SleepModel> getMonthSleep(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        // Like getDaySleep, this shifts both bounds back by half a day. The window runs from
        // 12:01 on the last day of the previous month to 12:00 on the last day of this month.
        RealmResults<SleepModel> sleepModels = realm.where(SleepModel.class).between("timeInMillis",
                startTimeStampOfMonth - TimeInMillisPerDay / 2 + 60 * 1000,
                endTimeStampOfMonth - TimeInMillisPerDay / 2).findAll();
        // Sorted oldest first, as in getDaySleep and getWeekSleep.
        return sleepModels.sort("timeInMillis", Sort.ASCENDING);
    }

    /**
     * Nights these sleep records fall in, each the noon-to-noon sleep day of getDaySleep; a night of
     * awake records only (such as this evening's before sleep) is none.
     */
    public static int getSleepNights(List<SleepModel> sleepModels) {
        Set<Long> nights = new HashSet<>();
        for (SleepModel model : sleepModels) {
            // Records with sleepCount 0 are skipped. Each remaining record gets 12 h minus 1 min
            // added and is snapped to a day start, which maps it to the sleep day whose
            // getDaySleep window holds it. 12:01 the day before becomes 00:00 of that day, and
            // 12:00 on the day itself becomes 23:59, so both give that day's start. 12:00 the day
            // before becomes 23:59 the day before.
            if (model.getSleepCount() > 0) nights.add(DateUtils.getStartTimeStampOfDay(new Date(model.getTimeInMillis() + TimeInMillisPerDay / 2 - 60 * 1000)));
        }
        // The set keeps each night once, so several records in one night count as one; an empty
        // list or one with only awake records gives 0.
        return nights.size();
    }

    public static double getMonthAverageTemp(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Average tempCount over the shifted month window, 0 when empty.
        return tempModels.average("tempCount");
    }

    public static double getMonthAverageHeart(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Average heartCount over the month window, 0 when no samples fall in it.
        return heartModels.average("heartCount");
    }

    public static float getMonthMaxTemp(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Highest tempCount of the month, 0 for an empty month.
        return floatOrZero(tempModels.max("tempCount"));
    }

    public static float getMonthMaxHeart(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Highest heartCount of the month, 0 when empty.
        return floatOrZero(heartModels.max("heartCount"));
    }

    public static float getMonthLowTemp(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TempModel> tempModels = realm.where(TempModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Lowest tempCount of the month; 0 also marks an empty month.
        return floatOrZero(tempModels.min("tempCount"));
    }

    public static float getMonthLowHeart(Long timeInMillis){
        int day = DateUtils.getDayOfMonth(null, timeInMillis);
        long startTimeStampOfMonth = timeInMillis - (day - 1) * TimeInMillisPerDay;
        long endTimeStampOfMonth = timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - day + 1) * TimeInMillisPerDay;
        Date startOfMonth = new Date(startTimeStampOfMonth);
        startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(startOfMonth);
        Date endOfMonth = new Date(endTimeStampOfMonth);
        endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(endOfMonth);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HeartModel> heartModels = realm.where(HeartModel.class).between("timeInMillis",
                startTimeStampOfMonth + TimeInMillisPerHour / 2,
                endTimeStampOfMonth + TimeInMillisPerHour / 2).findAll();
        // Lowest heartCount of the month window, 0 when it holds no samples.
        return floatOrZero(heartModels.min("heartCount"));
    }
}
