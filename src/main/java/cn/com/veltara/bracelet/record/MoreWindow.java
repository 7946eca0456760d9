package cn.com.veltara.bracelet.record;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.veltara.bracelet.R;

/**
 * The Record tab's pop-up over the ripple button: add an event by hand, or read the usage notes.
 * What each choice does is up to the moreListener; the close item and a tap outside dismiss it.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private moreListener listener;

    public MoreWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        View content = LayoutInflater.from(activity).inflate(R.layout.window_record_more, null);
        content.findViewById(R.id.more_add_event).setOnClickListener(this);
        content.findViewById(R.id.more_use_must_know).setOnClickListener(this);
        content.findViewById(R.id.more_close).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMoreListener(moreListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the window at the bottom of the anchor's window, offset pixels above the bottom edge.
     */
    public void showMoreWindow(View anchor, int offset) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, offset);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_close) {
            dismiss();
        } else if (listener != null) {
            if (id == R.id.more_add_event) {
                listener.addEvent(view);
            } else if (id == R.id.more_use_must_know) {
                listener.useMustKnow(view);
            }
        }
    }

    public interface moreListener {
        void addEvent(View view);

        void useMustKnow(View view);
    }
}
