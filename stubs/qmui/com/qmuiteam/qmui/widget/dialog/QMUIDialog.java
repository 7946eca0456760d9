// Stand-in for QMUI 1.x dialogs (not served for the support library): a plain android.app.Dialog whose
// views are built in code by its builders - message, edit-text and checkable (single choice) dialogs.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A title, a message text and the actions. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage == null || mMessage.length() == 0) {
                return;
            }
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextColor(Color.DKGRAY);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = dp(mContext, 20);
            message.setPadding(pad, pad / 2, pad, pad / 2);
            parent.addView(message);
        }
    }

    /** A title, one text field (read back through getEditText()) and the actions. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setSingleLine(true);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mEditText.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = dp(mContext, 20);
            lp.setMargins(margin, margin / 2, margin, margin / 2);
            parent.addView(mEditText, lp);
            mEditText.requestFocus();
        }
    }

    /** A list of items; tapping one marks it and calls the listener with its index. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.mItems = items;
            this.mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            final TextView[] rows = new TextView[mItems.length];
            int pad = dp(mContext, 16);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                TextView row = new TextView(mContext);
                row.setText(mItems[i]);
                row.setTextColor(Color.BLACK);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setPadding(pad + pad / 2, pad, pad, pad);
                row.setClickable(true);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = index;
                        markChecked(rows);
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                rows[i] = row;
                parent.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            markChecked(rows);
        }

        private void markChecked(TextView[] rows) {
            for (int i = 0; i < rows.length; i++) {
                rows[i].setTextColor(i == mCheckedIndex ? Color.rgb(0x50, 0x8D, 0xFF) : Color.BLACK);
                rows[i].setSelected(i == mCheckedIndex);
            }
        }
    }
}
