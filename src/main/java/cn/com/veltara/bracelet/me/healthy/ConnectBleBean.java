/*
 * Immutable event value: the connected flag is fixed at construction and only read afterwards.
 */
package cn.com.veltara.bracelet.me.healthy;

/**
 * 手环连接状态的 EventBus 事件
 */
public class ConnectBleBean {
    private boolean connect;

    public ConnectBleBean(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
