/*
 * Hosts the login and register screens in one activity and switches between them with a radio
 * group, keeping both fragments alive and toggling their visibility rather than replacing them.
 * initData shows the login fragment first, reusing any fragment the FragmentManager already holds
 * under its class-name tag. The radio listener set in initView then shows whichever one is
 * checked. Both paths build one transaction, let hideFragment hide every added fragment and show
 * or add the target, then commit. The phone-state permission is requested while the layout is set
 * up.
 */
package cn.com.veltara.bracelet.login;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.login.fragment.LoginFragment;
import cn.com.veltara.bracelet.login.fragment.RegisterFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * <p>Description:登录注册Activity，权限申请 </p>
 */

public class LoginRegisterActivity extends BaseActivity {



    @BindView(R.id.rg_login_register)
    RadioGroup rgLoginRegister;

    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_login);
        initToolBar("");
        isShowBackIcon(false);
        // Uses request code 1001 here. The register fragment asks for the same permission with
        // codes 1002 and 1003 before its own actions.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this,"申请权限",1001,Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar stays hidden after returning from another screen.
        showToolBar(false);//隐藏Toolbar
    }

    @Override
    protected void initView() {
        super.initView();
        rgLoginRegister.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                switch (checkedId) {
                    case R.id.rb_register:
                        // Created lazily on the first check. Later checks reuse the same instance,
                        // which hideFragment then only shows.
                        if (registerFragment == null) {
                            registerFragment = RegisterFragment.newInstance();
                        }
                        hideFragment(ft, registerFragment);
                        break;

                    case R.id.rb_login:
                        if (loginFragment == null) {
                            loginFragment = LoginFragment.newInstance();
                        }
                        hideFragment(ft, loginFragment);
                        break;
                }
                ft.commit();
            }
        });
    }

    /**
     * 隐藏Fragment方法
     *
     * @param ft       FragmentTransaction
     * @param fragment 要显示的Fragment
     */
    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        //将所有的Fragment隐藏
        if (loginFragment != null && loginFragment.isAdded()) {
            ft.hide(loginFragment);
        }
        if (registerFragment != null && registerFragment.isAdded()) {
            ft.hide(registerFragment);
        }

        // Despite its name, the method ends by showing the target. An already added fragment is
        // shown; a new one is added to fl_content, tagged with the class name that initData looks
        // up.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated, the FragmentManager still holds the earlier fragments
        // while these fields start null. Looking them up by tag keeps a second copy from being
        // added.
        if (loginFragment == null) {
            loginFragment = (LoginFragment) fm.findFragmentByTag(LoginFragment.class.getName());
        }
        if (registerFragment == null) {
            registerFragment = (RegisterFragment) fm.findFragmentByTag(RegisterFragment.class.getName());
        }
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }
        hideFragment(ft, loginFragment);
        ft.commit();
    }
}
