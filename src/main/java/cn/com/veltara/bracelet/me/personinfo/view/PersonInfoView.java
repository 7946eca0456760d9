/*
 * Callbacks the person-info presenter uses to drive a loading indicator and to deliver
 * avatar-upload, health-progress and profile results.
 */
package cn.com.veltara.bracelet.me.personinfo.view;

public interface PersonInfoView {

    /**
     * result tells success; userhead holds the new avatar value on success and msg holds the error
     * text on failure.
     */
    void uploadAvatarResult(boolean result,String userhead,String msg);

    void showLoading();

    void dissmissLoading();

    void onError(String msg);

    void querySuccess(String result);

    void personInfo(String result);


}
