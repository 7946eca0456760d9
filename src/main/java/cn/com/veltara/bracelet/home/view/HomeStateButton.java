/*
 * Holds an activated flag and two int icon values on an AppCompatButton, read and written through
 * plain getters and setters. Each constructor only forwards to the superclass, so nothing here
 * reads these values while drawing.
 */
package cn.com.veltara.bracelet.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * <p>
 * <p>Description:首页按钮 </p>
 */

public class HomeStateButton extends AppCompatButton {

    private boolean isActivate;
    private int activateIcon;
    private int unActivateIcon;

    public HomeStateButton(Context context) {
        super(context);
    }

    public HomeStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isActivate() {
        return isActivate;
    }

    /**
     * Only stores the flag. The button's text, icon and drawing are not touched here, so any
     * visible change must come from the caller.
     */
    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    public int getActivateIcon() {
        return activateIcon;
    }

    public void setActivateIcon(int activateIcon) {
        this.activateIcon = activateIcon;
    }

    public int getUnActivateIcon() {
        return unActivateIcon;
    }

    public void setUnActivateIcon(int unActivateIcon) {
        this.unActivateIcon = unActivateIcon;
    }
}
