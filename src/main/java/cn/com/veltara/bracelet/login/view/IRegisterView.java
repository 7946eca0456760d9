/*
 * Callbacks RegisterPresenter makes for each of its two requests: a start notice, then success or
 * failure with an error message.
 */
package cn.com.veltara.bracelet.login.view;

public interface IRegisterView {

    /**获取验证码方法开始*/
    void getVeriCodeStart();

    /**获取验证码成功*/
    void getVeriCodeSucesss();

    /**获取验证码失败*/
    void getVeriCodeFail(String msg);

    /** 注册方法开始*/
    void registerStart();

    /** 注册成功*/
    void registerSuccess();

    /**注册失败*/
    void registerFail(String msg);



}
