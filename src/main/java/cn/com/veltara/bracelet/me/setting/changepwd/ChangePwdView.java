/*
 * Callbacks the password-change presenter uses to drive its screen's loading state and report
 * results.
 */
package cn.com.veltara.bracelet.me.setting.changepwd;

public interface ChangePwdView {
    void showLoading();

    void dissmissLoading();

    void changeResult(boolean result, String pwd, String msg);
}
