/*
 * Lazily created singleton that opens the ShareSDK one-key share panel; shareDefault fills it with
 * a fixed title, text, image and link.
 */
package cn.com.veltara.bracelet.community;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    private static ShareUtils instance;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }


    public void shareDefault(Activity context) {
        showShare(context, "关爱手环", "关注癫痫病患者的医疗神器", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508478542324&di=e5ba90772b1a8b1cac027a7607e10dd1&imgtype=0&src=http%3A%2F%2Ffile06.16sucai.com%2F2016%2F0926%2F150547de9d94335e3f4148ce3911b600.jpg", "http://www.share-site.example");
    }

    /**
     * The same url fills the title link, share link and site link, and title also serves as the
     * site name.
     */
    public void showShare(Context context, String title, String content, String imgurl, String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // setImageUrl是网络图片的url
        oks.setImageUrl(imgurl);
        oks.setImageData(imgurl);
        // 分享链接
        oks.setUrl(url);
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}
