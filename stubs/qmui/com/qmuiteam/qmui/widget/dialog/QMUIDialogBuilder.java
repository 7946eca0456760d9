// Stand-in for QMUI 1.x dialogs (not served for the support library): the common part of the dialog
// builders - a title, the content the subclass makes, and a row of actions in the order they were added.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    protected final Context mContext;
    protected String mTitle;
    protected final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(mContext, text, listener));
        return (T) this;
    }

    /** Adds this builder's content (message, input, items) below the title. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    public QMUIDialog create() {
        QMUIDialog dialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(QMUIDialog.dp(mContext, 280));
        int pad = QMUIDialog.dp(mContext, 20);
        if (mTitle != null && mTitle.length() > 0) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        onCreateContent(dialog, root);
        if (!mActions.isEmpty()) {
            LinearLayout actions = new LinearLayout(mContext);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            actions.setPadding(pad / 2, 0, pad / 2, pad / 4);
            for (int i = 0; i < mActions.size(); i++) {
                actions.addView(mActions.get(i).buildActionView(dialog, i));
            }
            root.addView(actions, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
