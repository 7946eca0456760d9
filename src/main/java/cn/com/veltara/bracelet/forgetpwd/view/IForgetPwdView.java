/*
 * Callbacks a presenter calls to report verification-code and password-change progress and
 * results.
 */
package cn.com.veltara.bracelet.forgetpwd.view;

public interface IForgetPwdView {

    void getVeriCodeStart();

    void getVeriCodeSucesss();

    void getVeriCodeFail(String msg);

    void changePwdStart();

    void chagePwdSuccess();

    void changePwdFail(String msg);

}
