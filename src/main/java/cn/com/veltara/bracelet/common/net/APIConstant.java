/*
 * Collects the endpoint URLs the app posts to. Most append a service segment, a resource path and
 * usually an action word such as get, post, put or del to HEALTHY_BASE, while three point at a
 * second host. NetWorkUtil passes them as full URLs through ApiService, and the base also serves
 * as Retrofit's base URL.
 */
package cn.com.veltara.bracelet.common.net;

/**
 * 接口常量
 */

public class APIConstant {

    /**
     * Must end with a slash: Retrofit rejects a base URL without one, and the constants below
     * append paths with no leading slash.
     */
    public static final String HEALTHY_BASE = "https://api.backend.example/";

    /**
     * Device group under rbh-deviceApi/api_device; the connect and disconnect records share the
     * record path and differ only in post versus put.
     */
    public static final String URL_QUERY_DEVICE = HEALTHY_BASE + "rbh-deviceApi/api_device/get"; // 查询手表
    public static final String URL_CONNECT_TIME = HEALTHY_BASE + "rbh-deviceApi/api_device/record/post"; // 连接记录上传
    public static final String URL_DISCONNECT_TIME = HEALTHY_BASE + "rbh-deviceApi/api_device/record/put"; // 解除连接上传时间
    public static final String URL_BOUND_DEVICE = HEALTHY_BASE + "rbh-deviceApi/api_device/post"; // 设备绑定
    public static final String URL_IS_BOUND = HEALTHY_BASE + "rbh-deviceApi/api_device/mac/get"; // 验证手表是否绑定
    public static final String URL_UNBOUND_DEVICE = HEALTHY_BASE + "rbh-deviceApi/api_device/del"; // 设备解绑

    /**
     * Firmware group; the test download differs from the regular one only by the extra test
     * segment.
     */
    public static final String URL_UPDATE_STATUS = HEALTHY_BASE + "rbh-contractApi/api_firmware/addStatus";
    public static final String URL_CHECK_VERSION_DEVICE = HEALTHY_BASE + "rbh-contractApi/api_firmware/download"; // 获取最新固件版本
    public static final String URL_CHECK_VERSION_DEVICE_TEST = HEALTHY_BASE + "rbh-contractApi/api_firmware/test/download"; // 获取最新固件版本

    /**
     * Event group; submit, delete and update differ only in their final post, del or put segment,
     * while the record list adds a uid segment.
     */
    public static final String URL_UPLOAD_EVENT_RECORD = HEALTHY_BASE + "rbh-eventApi/api_event/post"; // 事件提醒提交
    public static final String URL_DELETE_EVENT = HEALTHY_BASE + "rbh-eventApi/api_event/del"; // 事件提醒删除
    public static final String URL_GET_EVENT_RECORD = HEALTHY_BASE + "rbh-eventApi/api_event/uid/get"; // 获取事件提醒记录
    public static final String URL_UPDATE_EVENT_RECORD = HEALTHY_BASE + "rbh-eventApi/api_event/put"; // 更新事件提醒记录

    /**
     * User group; URL_FORGET_PWD sits under api_login, the rest under api_user.
     */
    public static final String URL_USER_INFO = HEALTHY_BASE + "rbh-userApi/api_user/get"; // 获取用户信息
    public static final String URL_FORGET_PWD = HEALTHY_BASE + "rbh-userApi/api_login/forget"; // 忘记密码
    public static final String URL_CHANGE_PWD = HEALTHY_BASE + "rbh-userApi/api_user/password/put"; // 修改密码
    public static final String URL_FEEDBACK = HEALTHY_BASE + "rbh-userApi/api_user/feedback"; // 意见反馈
    public static final String URL_UPLOAD_AVATAR = HEALTHY_BASE + "rbh-userApi/api_user/img/put"; // 上传头像


    /**
     * Patient group; the family endpoints share the family path and vary only by their action
     * segment.
     */
    public static final String URL_GET_FAMILY_LIST = HEALTHY_BASE + "rbh-patientApi/api_patient/family/all/get"; // 家人列表的获取
    public static final String URL_ADD_FAMILY = HEALTHY_BASE + "rbh-patientApi/api_patient/family/post"; // 添加家人
    public static final String URL_CHANGE_FAMILY_INFO = HEALTHY_BASE + "rbh-patientApi/api_patient/family/put"; // 修改成员信息
    public static final String URL_DELETE_FAMILY = HEALTHY_BASE + "rbh-patientApi/api_patient/family/del"; // 删除成员
    public static final String URL_COMMUNITY_LIST = HEALTHY_BASE + "rbh-patientApi/api_patient/community/get"; // 社区列表
    public static final String URL_COMMON_PROBLEMS = HEALTHY_BASE + "rbh-patientApi/api_patient/problem/get"; // 常见问题


    public static final String URL_PUT_DATA = "https://wx.backend.example/rbh-hbaseApi/api_hbase/post"; // 上传数据

    public static final String URL_PARAM_TXT = "https://wx.backend.example/rbh-adminApi/api_params/file/get"; // 参数文件的获取
    /**
     * Same host and admin service as the parameter file endpoint.
     */
    public static final String URL_IS_UPDATE_TXT = "https://wx.backend.example/rbh-adminApi/api_exercise/log/get";


    /**
     * Login and registration; the two verification-code URLs extend the register and forget paths
     * with verifyCode.
     */
    public static final String GET_LOGIN = HEALTHY_BASE + "rbh-userApi/api_login/login";
    public static final String GET_REGISTER = HEALTHY_BASE + "rbh-userApi/api_login/register";
    public static final String GET_REGISTER_CODE = HEALTHY_BASE + "rbh-userApi/api_login/register/verifyCode";
    public static final String GET_FORGET_CODE = HEALTHY_BASE + "rbh-userApi/api_login/forget/verifyCode";

    /**
     * The endpoints from here on are spread across the healthfileApi and perfectloginApi services,
     * so the service segment has to be read per constant.
     */
    public static final String GET_BANNER = HEALTHY_BASE + "rbh-communityApi/api_banner/get";
    public static final String UPDATA_IMAGE = HEALTHY_BASE + "rbh-healthfileApi/api_oss/post";
    public static final String GET_INSPECT_RESULT = HEALTHY_BASE + "rbh-perfectloginApi/check_result/list/get";
    public static final String PUT_INSPECT_RESULT = HEALTHY_BASE + "rbh-perfectloginApi/check_result/put";
    public static final String DELETE_INSPECT_RESULT = HEALTHY_BASE + "rbh-perfectloginApi/check_result/del";
    public static final String SAVE_IMAGE_LIST = HEALTHY_BASE + "rbh-perfectloginApi/check_result/item/put";
    public static final String GET_IMAGE_LIST = HEALTHY_BASE + "rbh-perfectloginApi/check_result/item/get";
    /**
     * The HEIGHT constants point at drug_params paths.
     */
    public static final String GET_HEIGHT_INFO = HEALTHY_BASE + "rbh-healthfileApi/drug_params/id/get";
    public static final String PUT_HEIGHT_INFO = HEALTHY_BASE + "rbh-healthfileApi/drug_params/put";
    public static final String DELETE_HEIGHT_INFO = HEALTHY_BASE + "rbh-healthfileApi/drug_params/del";
    public static final String GET_HEIGHT_LIST = HEALTHY_BASE + "rbh-healthfileApi/drug_params/uid/get";
    /**
     * Dose endpoints on drug_info: list, history, and current versus before updates.
     */
    public static final String GET_DOSE_LIST = HEALTHY_BASE + "rbh-perfectloginApi/drug_info/drug/get";
    public static final String GET_DOSE_HISTORY_INFO = HEALTHY_BASE + "rbh-perfectloginApi/drug_info/get";
    public static final String PUT_CURRENT_DOSE = HEALTHY_BASE + "rbh-perfectloginApi/drug_info/current/put";
    public static final String DELETE_HISTORY_DOSE = HEALTHY_BASE + "rbh-perfectloginApi/drug_info//before/del";
    public static final String PUT_HISTORY_DOSE = HEALTHY_BASE + "rbh-perfectloginApi/drug_info/before/put";

    /**
     * Base info is saved through healthfileApi but read through perfectloginApi.
     */
    public static final String SAVE_PERSON_INFO = HEALTHY_BASE + "rbh-healthfileApi/api_baseInfo/put";
    public static final String GET_PERSON_INFO = HEALTHY_BASE + "rbh-perfectloginApi/api_baseInfo/get";

    /**
     * Attack info: single record, list by type, and save.
     */
    public static final String GET_PERSON_ATTACK = HEALTHY_BASE + "rbh-perfectloginApi/attack_info/get";
    public static final String GET_PERSON_ATTACK_LIST = HEALTHY_BASE + "rbh-perfectloginApi/attack_info/type/get";
    public static final String SAVE_PERSON_ATTACK = HEALTHY_BASE + "rbh-perfectloginApi/attack_info/put";

    /**
     * Cure steps: type list, list and save on healthfileApi; delete on perfectloginApi.
     */
    public static final String GET_CURE_STEP_TYPE = HEALTHY_BASE + "rbh-healthfileApi/cure_step/type/get";
    public static final String GET_CURE_STEP = HEALTHY_BASE + "rbh-healthfileApi/cure_step/list/get";
    public static final String SAVE_CURE_STEP = HEALTHY_BASE + "rbh-healthfileApi/cure_step/put";
    public static final String DELETE_CURE_STEP = HEALTHY_BASE + "rbh-perfectloginApi/cure_step/del";

    /**
     * Case history read and save.
     */
    public static final String GET_PERSON_SICKEN = HEALTHY_BASE + "rbh-perfectloginApi/case_history/get";
    public static final String SAVE_PERSON_SICKEN = HEALTHY_BASE + "rbh-perfectloginApi/case_history/put";

    /**
     * Reads api_dataIntegrity from the health-file service.
     */
    public static final String GET_HEALTHY_PROGRESS = HEALTHY_BASE + "rbh-healthfileApi/api_dataIntegrity/get";

    /**
     * Cure-step read without the list or type segment.
     */
    public static final String GET_CURE_DATA = HEALTHY_BASE + "rbh-healthfileApi/cure_step/get";

}
