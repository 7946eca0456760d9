/*
 * Lists the user's family contacts and routes add, edit, delete and alert changes. initData fills
 * the list from the local database, attaches header, footer and listeners, then asks
 * MyFamilyPresenter to refresh; presenter callbacks show toasts and redraw. Tapping the footer
 * button or an item opens AddFamilyActivity under request code 100, and any return on that code
 * reruns initData. A long press asks for confirmation before deleting, and the per-item SMS and
 * call switches send changes through the presenter.
 */
package cn.com.veltara.bracelet.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.family.adapter.FamilyAdapter;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class FamilyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, FamilyAdapter.OnPhoneCheckedChange, FamilyAdapter.OnSMsCheckedChange,MyFamilyView {

    /**
     * Backing list shared with the adapter; positions from item callbacks index into it.
     */
    private List<Familybean> familys;
    private FamilyAdapter adapter;
    /**
     * When true, the next switch callback is swallowed: it only clears the flag and sends no
     * request. With the flag set, one SMS toggle is ignored and the following toggle is sent.
     */
    private boolean isAutoChange;
    @BindView(R.id.rv_my_family)
    RecyclerView rvMyFamily;
    private MyFamilyPresenter presenter;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_family);
        initToolBar(R.string.title_my_family);

        presenter=new MyFamilyPresenter(this);

    }

    @Override
    protected void initView() {
        super.initView();
        rvMyFamily.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Each call builds a fresh list and adapter, so rerunning initData replaces both rather
        // than updating the old ones.
        familys = DBUtil.getFamily();
        adapter = new FamilyAdapter(R.layout.item_my_familly, familys);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_family, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_family, null);
        footerView.findViewById(R.id.btn_add_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FamilyActivity.this,AddFamilyActivity.class);
                intent.putExtra("type","add");
                // Request code 100 is what onActivityResult checks to reload after the add screen
                // closes.
                startActivityForResult(intent,100);
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnPhoneCheckedChange(this);
        adapter.setOnSMsCheckedChange(this);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        rvMyFamily.setAdapter(adapter);
        presenter.getFamilys();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent(this,AddFamilyActivity.class);
        // Passes the record id, which AddFamilyActivity uses to load the record, along with the
        // edit type.
        intent.putExtra("id",familys.get(position).getId());
        intent.putExtra("type","edit");
      startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so returning by back press also reloads; initData
        // rebuilds the adapter and the notify then redraws it.
        if (requestCode==100){
            initData();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除亲友")
                .setMessage("您确定要删除这个亲友吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteFamily(position);
                    }
                }).show();

        return true;
    }

    private void deleteFamily(int position) {
        // Deletes by the record id at the pressed position; the outcome arrives in
        // deleteFamilyByPhone.
        presenter.deleteFamilyById(familys.get(position).getId());
    }

    @Override
    public void smsCheckedChange(CompoundButton compoundButton, Familybean item, boolean b) {
     if (isAutoChange){
         isAutoChange=false;
     }else{
         if (presenter!=null)presenter.setSmsAlert(item,b);
     }
    }

    @Override
    public void phoneCheckedChange(CompoundButton compoundButton, Familybean item, boolean b) {
        if (isAutoChange){
            isAutoChange=false;
        }else{
            if (presenter!=null)presenter.setPhoneAlert(item,b);
        }
    }

    @Override
    public void showLoading() {
        // Shown on App.activity rather than this screen, so it attaches to whatever activity that
        // field holds.
        LoadingDialog.showBlackDialog(App.activity,"正在加载...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void setSmsAlert(boolean result, String msg) {
        ToastUtil.showShort(this,msg);
    }

    @Override
    public void setPhoneAlert(boolean result, String msg) {
        ToastUtil.showShort(this,msg);
    }

    @Override
    public void deleteFamilyByPhone(boolean result, String msg) {
        // On success it reloads the whole list from the local database through initData.
        if (result){
            ToastUtil.showShort(this,"删除成功");

            initData();
        }else{
            ToastUtil.showShort(this,msg);
        }
    }

    @Override
    public void getFamilys(boolean state, String msg, List<Familybean> familys) {
        // Redraws from the list the adapter holds; on failure only the message is toasted.
        if (state){

            adapter.notifyDataSetChanged();

        }else{
            ToastUtil.showShort(this,msg);
        }
    }
}
