package cn.com.veltara.bracelet.common.helper;

/**
 * API接口的帮助类（URL的统一维护）。
 *
 */

public class APIHelper {

    /**
     * 服务器根路径。
     */
    public final static String URL_SERVER = "https://api.bracelet-service.example";

    /**
     * 获取验证码接口。
     */
    public static final String URL_GET_VERIFY_CODE = URL_SERVER + "/service/user/sendVCode";

    /**
     * 注册接口。
     */
    public static final String URL_REGISTER = URL_SERVER + "/service/user/register";

    /**
     * 登录接口。
     */
    public static final String URL_LOGIN = URL_SERVER + "/service/user/login";
}
