// Stand-in for AndroidTagView 1.1.x (not served): one chip (rounded coloured background, border, text and a
// cross button). Its clicks go to the OnTagClickListener with the chip's current position in its container.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final TextView textView;
    private final TextView crossView;
    private OnTagClickListener listener;

    public TagView(Context context, String text, int[] colors) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = (int) (10 * d);
        int padV = (int) (4 * d);
        setPadding(padH, padV, padH / 2, padV);
        int bg = colors != null && colors.length > 0 ? colors[0] : 0xFFE0E0E0;
        int border = colors != null && colors.length > 1 ? colors[1] : 0xFFBDBDBD;
        int textColor = colors != null && colors.length > 2 ? colors[2] : 0xFF333333;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bg);
        shape.setStroke(Math.max(1, (int) d), border);
        shape.setCornerRadius(14 * d);
        setBackground(shape);

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(13);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cross button is always added in this stub. In AndroidTagView it is drawn only when
        // the container enables it, and it is off by default.
        crossView = new TextView(context);
        crossView.setText("\u00d7");
        crossView.setTextColor(textColor);
        crossView.setTextSize(15);
        crossView.setPadding(padH / 2, 0, padH / 2, 0);
        addView(crossView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position() >= 0) {
                    listener.onTagClick(position(), getText());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && position() >= 0) {
                    listener.onTagLongClick(position(), getText());
                }
                return true;
            }
        });
        crossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position() >= 0) {
                    listener.onTagCrossClick(position());
                }
            }
        });
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private String getText() {
        return textView.getText().toString();
    }

    private int position() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
    }
}
