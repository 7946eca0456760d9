package cn.com.veltara.bracelet.me.healthy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

/** The health record screens' QMUI edit-text dialogs, as a person types into them. */
final class HealthSupport {

    private HealthSupport() {
    }

    /** Types into the text field of the dialog on top (the QMUI edit-text dialogs). */
    static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = findEdit(d.getWindow().getDecorView());
        if (e == null) throw new AssertionError("no text field in the dialog");
        e.setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
