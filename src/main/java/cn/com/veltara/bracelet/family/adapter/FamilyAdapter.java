/*
 * Binds each family member to a list row: name, phone, an avatar chosen from the member's img
 * index, and two checkboxes for phone and SMS alerts. Checkbox toggles are forwarded, together
 * with the row's member, to listener interfaces that the host sets. Rows are reused, so every bind
 * resets both listeners and the checked state from the bean before attaching fresh listeners.
 */
package cn.com.veltara.bracelet.family.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.family.model.Familybean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Familybean, BaseViewHolder> {
    /**
     * Both listeners are optional; while unset, a toggle changes only the checkbox and reports
     * nothing.
     */
    private OnSMsCheckedChange onSMsCheckedChange;
    private OnPhoneCheckedChange onPhoneCheckedChange;

    public FamilyAdapter(@LayoutRes int layoutResId, @Nullable List<Familybean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Familybean item) {

        helper.setText(R.id.tv_family_name, item.getName());
        helper.setText(R.id.tv_family_phone, item.getPhone());
        helper.setImageResource(R.id.iv_icon, getAvatar(item.getImg()));
        CheckBox cbPhoneAlert = helper.getView(R.id.cb_phone_alert);
        CheckBox cbSmsAlert = helper.getView(R.id.cb_sms_alert);
        // The row's previous listener belongs to the member shown before: off while the state is set.
        cbPhoneAlert.setOnCheckedChangeListener(null);
        cbSmsAlert.setOnCheckedChangeListener(null);
        // Only status 1 checks the box; 0 or any other value leaves it unchecked.
        if (item.getPhoneStatus() == 1) {
            cbPhoneAlert.setChecked(true);
        } else {
            cbPhoneAlert.setChecked(false);
        }
        if (item.getMessageStatus() == 1){
            cbSmsAlert.setChecked(true);
        } else {
            cbSmsAlert.setChecked(false);
        }
        // The new listener captures this bind's item, so a toggle reports the member the recycled
        // row shows now.
        cbPhoneAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onPhoneCheckedChange != null)
                    onPhoneCheckedChange.phoneCheckedChange(compoundButton, item, b);
            }
        });
        cbSmsAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onSMsCheckedChange != null)
                    onSMsCheckedChange.smsCheckedChange(compoundButton, item, b);
            }
        });
    }

    /**
     * Maps img 1–4 to the four default avatars; any other value, such as 0 or 7, falls back to
     * avatar 1, so a valid resource id is always returned.
     */
    private int getAvatar(int index){
        int avatar = 0;
        switch (index) {
            case 1:
                avatar = R.mipmap.family_default_avatar1;
                break;
            case 2:
                avatar = R.mipmap.family_default_avatar2;
                break;
            case 3:
                avatar = R.mipmap.family_default_avatar3;
                break;
            case 4:
                avatar = R.mipmap.family_default_avatar4;
                break;
            default:
                avatar = R.mipmap.family_default_avatar1;
                break;
        }
        return avatar;
    }

    public void setOnSMsCheckedChange(OnSMsCheckedChange onSMsCheckedChange) {
        this.onSMsCheckedChange = onSMsCheckedChange;
    }

    public void setOnPhoneCheckedChange(OnPhoneCheckedChange onPhoneCheckedChange) {
        this.onPhoneCheckedChange = onPhoneCheckedChange;
    }

    public interface OnPhoneCheckedChange{
        void phoneCheckedChange(CompoundButton compoundButton, Familybean familybean, boolean isChecked);
    }

    public interface OnSMsCheckedChange{
        void smsCheckedChange(CompoundButton compoundButton, Familybean familybean, boolean isChecked);
    }
}
