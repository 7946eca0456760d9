/*
 * Runs the inertial fling of a WheelView: each run shifts totalScrollY by a step taken from a
 * decaying speed and posts MSG_INVALIDATE to the wheel's handler. Without looping, reaching either
 * end clamps the offset and sets the speed to ±40, so the fling settles on the next run.
 */
package cn.com.veltara.bracelet.common.helper.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        // Marker meaning the speed is still to be taken from velocityY on the first run.
        this.currentSpeed = 2.14748365E9f;
    }

    float currentSpeed;

    @Override
    public final void run() {
        // Clamps the fling to ±2000, so 3500 becomes 2000.
        if (currentSpeed == 2.14748365E9f) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentSpeed = 2000F;
                } else {
                    currentSpeed = -2000F;
                }
            } else {
                currentSpeed = velocityY;
            }
        }
        // Once the speed is within ±20 the fling ends and MSG_SETTLE is sent instead of a
        // redraw.
        if (Math.abs(currentSpeed) >= 0.0F && Math.abs(currentSpeed) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(WheelView.MSG_SETTLE);
            return;
        }
        // Speed 2000 moves 20 pixels and speed 150 moves 1; a positive speed lowers totalScrollY.
        int i = (int) ((currentSpeed * 10F) / 1000F);
        wheelView.totalScrollY = wheelView.totalScrollY - i;
        if (!wheelView.isLoop) {
            if (wheelView.totalScrollY <= (int) (-wheelView.initPosition * wheelView.itemHeightOuter)) {
                currentSpeed = 40F;
                wheelView.totalScrollY = (int) (-wheelView.initPosition * wheelView.itemHeightOuter);
            } else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * wheelView.itemHeightOuter)) {
                wheelView.totalScrollY = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * wheelView.itemHeightOuter);
                currentSpeed = -40F;
            }
        }
        // Decays by 20 per run toward zero, so a speed of 2000 settles on the 100th run.
        if (currentSpeed < 0.0F) {
            currentSpeed = currentSpeed + 20F;
        } else {
            currentSpeed = currentSpeed - 20F;
        }
        wheelView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
}
