// Stand-in for QMUI 1.x dialogs (not served for the support library): a dialog docked at the bottom of
// the screen; the grid builder lays out icon+text cells in one line (the app puts all on the first),
// tagged with the caller's tag, and reports the tapped cell to the listener.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomGridSheetBuilder {
        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }

        private static class Item {
            final int imageRes;
            final CharSequence text;
            final Object tag;

            Item(int imageRes, CharSequence text, Object tag) {
                this.imageRes = imageRes;
                this.text = text;
                this.tag = tag;
            }
        }

        private final Context mContext;
        private final List<Item> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * The style argument is ignored, so every item goes into the single row that build lays
         * out. QMUI uses this argument to put an item on the first or second line of the grid.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            mItems.add(new Item(imageRes, text, tag));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int pad = QMUIDialog.dp(mContext, 12);
            root.setPadding(0, pad, 0, pad);
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (Item item : mItems) {
                line.addView(cell(sheet, item), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            root.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sheet.setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return sheet;
        }

        private View cell(final QMUIBottomSheet sheet, Item item) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = QMUIDialog.dp(mContext, 8);
            cell.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(item.imageRes);
            int size = QMUIDialog.dp(mContext, 56);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(mContext);
            text.setText(item.text);
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, 0);
            cell.addView(text);
            cell.setTag(item.tag);
            cell.setClickable(true);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(sheet, v);
                    }
                }
            });
            return cell;
        }
    }
}
