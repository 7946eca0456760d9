package cn.com.veltara.bracelet.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import cn.com.veltara.bracelet.family.model.Familybean;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 打电话和发短信的帮助类。
 *
 */

public class PhoneSmsUtil {

    /**
     * 按家人的设置给家人打电话、发短信。
     *
     * @param context
     * @param msg 通知的短信内容
     */
    public static void sendAlert(Context context, String msg){
        // Each family member gets a call if phoneStatus is 1 and an SMS if messageStatus is 1. The
        // two are independent.
        List<Familybean> famylyBeans = DBUtil.getFamily();

        for(int i=0;i<famylyBeans.size();i++){
            Familybean bean = famylyBeans.get(i);

            if(bean.getPhoneStatus() == 1){
                PhoneSmsUtil.callPhone(context, bean.getPhone());
            }

            if(bean.getMessageStatus() == 1){
                PhoneSmsUtil.sendSMS(context, bean.getPhone(),msg);
            }
        }
    }

    /**
     * 发送短信
     *
     * @param phoneNumber 收件人的手机号码
     * @param message 短信的内容
     */
    private static void sendSMS(Context context, String phoneNumber, String message) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS)) {

            SmsManager smsManager = SmsManager.getDefault();
            // Long text is split into parts, and each part is sent as its own message.
            List<String> divideContents = smsManager.divideMessage(message);
            for (String text : divideContents) {
                smsManager.sendTextMessage(phoneNumber, null, text, null, null);
            }
        } else if (context instanceof Activity) {
            // Without permission, this message is not sent, only requested from an Activity. The cast requires
            // context to be an Activity. Request code 100 marks the SMS request.
            EasyPermissions.requestPermissions((Activity) context, "发短信的权限", 100, Manifest.permission.SEND_SMS);
        }
    }

    /**
     * 给指定号码打电话
     *
     * @param phoneNumber 打电话的手机号码
     */
    private static void callPhone(Context context, String phoneNumber) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // NEW_TASK lets the call start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // Without permission, no call is placed, only a request from an Activity. Request code 200 marks the
            // call request.
            EasyPermissions.requestPermissions((Activity) context, "打电话的权限", 200, Manifest.permission.CALL_PHONE);
        }
    }
}
