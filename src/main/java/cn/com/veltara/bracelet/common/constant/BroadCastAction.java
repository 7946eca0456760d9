package cn.com.veltara.bracelet.common.constant;

/**
 * @desc : App中出现的广播Action
 */
public class BroadCastAction {

    /**
     *  切换到健康页面
     */
    public static final String GO_HEALTHY = "healthy";

    /**
     * 绑定了设备
     */
    public static final String ACTION_BOUND_DEVICE = "boundDevice";

    /**
     * 解绑了设备
     */
    public static final String ACTION_UNBOUND_DEVICE = "unBoundDevice";

    /**
     * 注销
     */
    public static final String ACTION_LOGOUT = "logout";
}
