package cn.com.veltara.bracelet.common.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.com.veltara.bracelet.R;

/**
 * 输入内容有效性检查的帮助类。
 *
 */

public class InputCheckUtil {

    /**
     * Returns a new instance on every call. The class holds no state, so instances need not be
     * shared.
     */
    public static InputCheckUtil getInstance(){
        return new InputCheckUtil();
    }

    /**
     * 手机号内容检查。
     * @param context 上下文
     * @param phone 需要检查的手机号
     * @return 手机号是否正确
     */
    public boolean phoneCheck(Context context, String phone) {
        boolean phoneOK = false;
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showShort(context, R.string.toast_phone_is_null);
        } else if (!phone.startsWith("1") || phone.length() != 11){
            ToastUtil.showShort(context, R.string.toast_phone_is_false);
        } else {
            phoneOK = true;
        }
        return phoneOK;
    }

    /**
     * 密码内容检查。
     * @param context 上下文
     * @param pwd 需要检查的密码
     * @return 密码是否正确
     */
    public boolean pwdCheck(Context context, String pwd) {
        boolean pwdOK = false;
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showShort(context, R.string.toast_pwd_is_null);
        } else if (pwd.length() < 3 || pwd.length() > 16){
            ToastUtil.showShort(context, R.string.toast_pwd_is_false);
        } else {
            pwdOK = true;
        }
        return pwdOK;
    }

    /**
     * 重复输入的密码内容检查。
     * @param context 上下文
     * @param pwd 密码的内容
     * @param pwdAgain 重复输入的密码内容
     * @return 密码是否正确
     */
    public boolean pwdCheckAgain(Context context, String pwd, String pwdAgain) {
        boolean pwdAgainOK = false;
        if(TextUtils.isEmpty(pwdAgain)){
            ToastUtil.showShort(context, R.string.toast_pwd_again_is_null);
        } else if (!pwd.equals(pwdAgain)){
            ToastUtil.showShort(context, R.string.toast_pwd_is_diferent);
        } else {
            pwdAgainOK = true;
        }
        return pwdAgainOK;
    }

    /**
     * 验证码内容检查。
     * @param context 上下文
     * @param veriCode 需要检查的验证码
     * @return 验证码是否正确
     */
    public boolean veriCodeCheck(Context context, String veriCode) {
        // Accepts only codes 5 or 6 characters long. An empty code fails the length test and gets
        // the same toast.
        boolean veriCodeOK = true;
        if(veriCode.length() < 5 || veriCode.length() > 6){
            ToastUtil.showShort(context, R.string.toast_veri_code_is_null);
            veriCodeOK = false;
        }
        return veriCodeOK;
    }

    /**
     * 登录时的输入内容检查。
     * @param context 上下文
     * @param phone 需要检查的手机号
     * @param pwd 需要检查的密码
     * @return 登录时输入的内容是否正确
     */
    public boolean loginCheck(Context context, String phone, String pwd) {
        // && short-circuits, so only the first failing check shows its toast.
        return phoneCheck(context, phone) && pwdCheck(context, pwd);
    }

    /**
     * 注册时的输入内容检查。
     * @param context 上下文
     * @param phone 需要检查的手机号
     * @param veriCode 需要检查的验证码
     * @param pwd 需要检查的密码
     * @param pwdAgain 需要检查的重复密码
     * @return 注册时输入的内容是否正确
     */
    public boolean registerCheck(Context context, String phone, String veriCode, String pwd, String pwdAgain) {
        // The order sets which toast the user sees: the first failing field stops the chain.
        // pwdCheck must come before pwdCheckAgain, which needs a non-empty pwd.
        return phoneCheck(context, phone) && veriCodeCheck(context, veriCode) && pwdCheck(context, pwd) && pwdCheckAgain(context, pwd, pwdAgain);
    }

    /**
     * 忘记密码时的输入内容检查。
     * @param context 上下文
     * @param phone 需要检查的手机号
     * @param veriCode 需要检查的验证码
     * @param pwd 需要检查的密码
     * @param pwdAgain 需要检查的重复密码
     * @return 忘记密码时输入的内容是否正确
     */
    public boolean forgetPwdCheck(Context context, String phone, String veriCode, String pwd, String pwdAgain) {
        return phoneCheck(context, phone) && veriCodeCheck(context, veriCode) && pwdCheck(context, pwd) && pwdCheckAgain(context, pwd, pwdAgain);
    }

    /**
     * 添加家人时的输入内容检查。
     * @param context 上下文
     * @param name 家属昵称
     * @param phone 需要检查的手机号
     * @return 添加家人时输入的内容是否正确
     */
    public boolean addFamilyCheck(Context context, String name, String phone) {
        boolean nameOK = false;
        if(TextUtils.isEmpty(name)){
            ToastUtil.showShort(context, "家属昵称不能为空");
        } else{
            nameOK = true;
        }
        // The name is checked first. phoneCheck runs only when the name is present, so at most one
        // toast appears.
        return nameOK && phoneCheck(context, phone);
    }
}
