// Stand-in for QMUI 1.x dialogs (not served for the support library): one button of a QMUIDialog; a
// press calls its listener with the dialog and the button's index (the order of addAction calls).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final Context mContext;
    private final CharSequence mText;
    private final ActionListener mListener;

    public QMUIDialogAction(Context context, CharSequence text, ActionListener listener) {
        this.mContext = context;
        this.mText = text;
        this.mListener = listener;
    }

    /** The button for this action in dialog, reporting index when pressed. */
    View buildActionView(final QMUIDialog dialog, final int index) {
        TextView button = new TextView(mContext);
        button.setText(mText);
        button.setTextColor(Color.rgb(0x50, 0x8D, 0xFF));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = QMUIDialog.dp(mContext, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
