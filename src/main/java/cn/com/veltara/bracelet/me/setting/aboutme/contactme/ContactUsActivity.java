/*
 * Lists four contact channels, each a title and a value from string resources, and copies the
 * tapped row's value to the system clipboard, then confirms with a short toast. initData pairs
 * titles[i] with values[i] into the items field and hands that list to ContactUsAdapter;
 * onItemClick reads the tapped entry back from the same list by position. The layout manager and
 * divider are set in initData, so rvContactUs must be bound before it runs.
 */
package cn.com.veltara.bracelet.me.setting.aboutme.contactme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.me.setting.aboutme.contactme.adapter.ContactUsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_contact_us)
    RecyclerView rvContactUs;

    /**
     * Parallel to values: the loop indexes both arrays up to the length of titles, so the two must
     * keep the same length and order, or a row gets the wrong value or values runs out of range.
     */
    private int[] titles = {
            R.string.contact_us_wechat_title,
            R.string.contact_us_official_website_title,
            R.string.contact_us_phone_title,
            R.string.contact_us_email_title,
    };
    private int[] values = {
            R.string.contact_us_wechat_value,
            R.string.contact_us_official_website_value,
            R.string.contact_us_phone_value,
            R.string.contact_us_email_value,
    };

    /**
     * Kept as a field so onItemClick can map a click position back to its value resource; it stays
     * null until initData runs.
     */
    private List<CommonListItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_contact_us);
        initToolBar(R.string.title_contact_us);
    }

    @Override
    protected void initData() {
        super.initData();

        rvContactUs.setLayoutManager(new LinearLayoutManager(this));
        rvContactUs.addItemDecoration(new CommonDivider(this));

        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            // Only the resource id is stored; the text is looked up when the row is bound and
            // again on click.
            item.setDetailInt(values[i]);
            items.add(item);
        }
        ContactUsAdapter adapter = new ContactUsAdapter(R.layout.item_common_list, items);
        adapter.setOnItemClickListener(this);
        rvContactUs.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes items directly, so position 2 gives the text of
        // contact_us_phone_value; that same text becomes both the label and the content of the
        // clip.
        String dataStr = getString(items.get(position).getDetailInt());
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(dataStr, dataStr);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Shown only after setPrimaryClip has returned, so the message follows the copy.
        ToastUtil.showShort(this, "您已经复制到剪贴板");
    }
}
