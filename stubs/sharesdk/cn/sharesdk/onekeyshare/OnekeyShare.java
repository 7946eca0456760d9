// Stand-in for ShareSDK 3.x OnekeyShare (not served; a vendor share service): show(Context) hands the share to
// Android's own ACTION_SEND chooser (title as subject, text and link as text; the picture is not passed on).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String site;
    private String titleUrl;
    private String text;
    private String url;
    private String siteUrl;

    public void disableSSOWhenAuthorize() {
        // no single sign-on with the system share sheet
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(String imageData) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        String link = url != null ? url : titleUrl != null ? titleUrl : siteUrl;
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (link != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TITLE, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title != null ? title : site);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
