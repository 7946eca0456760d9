package cn.com.veltara.bracelet.family;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.server.BackendServer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the contacts and Record screens show, and what the server holds for the signed-in person. */
public final class SignedIn {

    private SignedIn() {
    }

    public static List<JsonObject> rows(String table) {
        return BackendServer.rows(table, Accounts.PHONE);
    }

    /** The texts shown inside one view (a list), in order. */
    public static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
