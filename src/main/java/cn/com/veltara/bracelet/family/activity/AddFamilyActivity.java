/*
 * Screen for adding a family contact or editing an existing one, chosen by the "type" intent
 * extra. In edit mode initData loads the record from the local database by the "id" extra and
 * fills the form. The user can pick one of four avatars, import a name and number from the phone's
 * contacts, and toggle SMS and call alerts. Submitting validates the inputs, builds a Familybean
 * and passes it to AddFamilyPresenter, which calls back addResult or changeResult; on success the
 * screen sets result code 100 and finishes so the caller can reload.
 */
package cn.com.veltara.bracelet.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.InputCheckUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class AddFamilyActivity extends BaseActivity implements AddFamilyView {


    @BindView(R.id.et_family_nick_name)
    EditText etFamilyNickName;
    @BindView(R.id.iv_family_icon)
    ImageView ivFamilyIcon;
    @BindView(R.id.rl_edit_avatar)
    RelativeLayout rlEditAvatar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_list)
    ImageView etPhoneList;
    @BindView(R.id.sch_sms_alert)
    SwitchCompat schSmsAlert;
    @BindView(R.id.sch_phone_alert)
    SwitchCompat schPhoneAlert;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Created in setContentLayout with this activity as its view, so presenter results arrive in
     * addResult and changeResult.
     */
    private AddFamilyPresenter presenter;
    /**
     * Copy of the "type" extra; null or "add" means a new contact, and any other value means
     * editing.
     */
    private String type;
    /**
     * Selected avatar number, 1 to 4 once chosen, and 0 until the user picks one or an edited
     * record supplies one; it is sent as the img field.
     */
    private int avatarIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_add_family);
        presenter = new AddFamilyPresenter(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Any value other than "add", for example "edit", takes the edit branch; a missing extra
        // behaves like "add".
        type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("add")) {
                btnAdd.setText("确定添加");
                initToolBar(R.string.title_add_family);
            } else {
                btnAdd.setText("确定修改");
                initToolBar("修改信息");
                // The "id" extra is passed to getFamilyByPhone, so the lookup key is the value the
                // list screen put in "id"; the result's fields fill the form directly.
                Familybean family = DBUtil.getFamilyByPhone(getIntent().getStringExtra("id"));
                etFamilyNickName.setText(family.getName());
                etPhone.setText(family.getPhone());
                // Stored statuses use 1 for on; any other value leaves the switch off.
                schPhoneAlert.setChecked((family.getPhoneStatus() == 1 ? true : false));
                schSmsAlert.setChecked((family.getMessageStatus() == 1 ? true : false));
                avatarIndex = family.getImg();
                int avatar = R.mipmap.family_default_avatar1;
                // Maps the stored number to a drawable: img 3 shows family_default_avatar3, while
                // 0 or any value outside 1 to 4 keeps the avatar1 default set just above.
                switch (avatarIndex) {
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
                }
                ivFamilyIcon.setImageResource(avatar);
            }
        } else {
            btnAdd.setText("确定添加");
            initToolBar(R.string.title_add_family);

        }

    }

    /**
     * Shows a bottom grid of the four default avatars; each item's third argument is the tag read
     * back on click as the avatar number.
     */
    private void showSimpleBottomSheetGrid() {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(this);
        builder.addItem(R.mipmap.family_default_avatar1, "默认一", 1, 0)
                .addItem(R.mipmap.family_default_avatar2, "默认二", 2, 0)
                .addItem(R.mipmap.family_default_avatar3, "默认三", 3, 0)
                .addItem(R.mipmap.family_default_avatar4, "默认四", 4, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is unboxed to int, so it must be the Integer given to addItem;
                        // tapping the second item sets avatarIndex to 2.
                        avatarIndex = (int) itemView.getTag();
                        int avatar = R.mipmap.family_default_avatar1;
                        switch (avatarIndex) {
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
                        }
                        final int finalAvatar = avatar;
                        // Sets the chosen image through runOnUiThread, after which avatarIndex and
                        // the displayed icon agree.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivFamilyIcon.setImageResource(finalAvatar);

                            }
                        });
                    }
                })
                .build()
                .show();
    }


    /**
     * One handler for the avatar image, the contacts icon and the submit button, dispatched on
     * view id.
     */
    @OnClick({R.id.iv_family_icon, R.id.et_phone_list, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                showSimpleBottomSheetGrid();
                //修改图标
                break;
            case R.id.et_phone_list:
                //手机联系人
                goPhoneList();
                break;
            case R.id.btn_add:
                //确定添加/修改
                addOrChangeFamily();
                break;
        }
    }

    /**
     * Without READ_CONTACTS it only requests the permission under request code 1 and does not open
     * the picker on this tap; with it, it opens the system contact picker under request code 0,
     * whose result onActivityResult handles.
     */
    private void goPhoneList() {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    1);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives without RESULT_OK and leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // Fills nickname and phone from the picked contact; a contact without a number
                    // leaves contacts[1] null.
                    String[] contacts = getPhoneContacts(uri);
                    etFamilyNickName.setText(contacts[0]);
                    etPhone.setText(contacts[1]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a two-element array of display name and first phone number for a picked contact URI,
     * or null when the contact query returns no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // Reads the first row of the picked contact, then uses its _ID to query the phone
            // table for rows with that CONTACT_ID.
            cursor.moveToFirst();
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                // Only the first matching number is taken, and with no phone rows the second slot
                // stays null; both cursors are closed after use.
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(Phone.DATA1));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    /**
     * Submits only when InputCheckUtil accepts the nickname and phone; otherwise nothing is sent.
     */
    private void addOrChangeFamily() {
        if (InputCheckUtil.getInstance().addFamilyCheck(this, etFamilyNickName.getText().toString(), etPhone.getText().toString())) {
            Familybean family = new Familybean();
            // The "id" extra is null in add mode, so only edits carry a record id to the
            // presenter.
            family.setId(getIntent().getStringExtra("id"));
            family.setName(etFamilyNickName.getText().toString());
            family.setPhone(etPhone.getText().toString());
            // Switch states are encoded as 1 for on and 0 for off, matching how initData reads
            // them back.
            family.setMessageStatus(schSmsAlert.isChecked() ? 1 : 0);
            family.setPhoneStatus(schPhoneAlert.isChecked() ? 1 : 0);
            family.setImg(avatarIndex);
            if (presenter != null) {
                // Same rule as initData: a missing type counts as add.
                if (type == null || type.equals("add")) {
                    presenter.addFamily(family);
                } else {
                    presenter.changeFamilyInfo(family);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showBlackDialog(this, "loading...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void addResult(boolean state, String msg) {
        // On success result code 100 is set and the screen closes one second after the toast; on
        // failure only the message is shown and the form stays open for another try.
        if (state) {
            ToastUtil.showShort(this, "添加成功");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(100, intent);
                    setIntent(intent);
                    finish();
                }
            }, 1000);

        } else {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void changeResult(boolean state, String msg) {
        // Same flow as addResult, applied to edits and with its own success text.
        if (state) {
            ToastUtil.showShort(this, "修改成功");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(100, intent);
                    setIntent(intent);
                    finish();
                }
            }, 1000);

        } else {
            ToastUtil.showShort(this, msg);
        }
    }
}
