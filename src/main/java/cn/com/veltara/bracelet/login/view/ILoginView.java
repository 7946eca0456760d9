/*
 * Callbacks LoginPresenter makes: progress on and off, then success or failure.
 */
package cn.com.veltara.bracelet.login.view;

public interface ILoginView {
    void showProgress();
    void dismissProgress();
    void loginSucess();
    void loginFail(String msg);
}
