/*
 * Reports the wheel's current selection to its onItemSelectedListener, but only when the position
 * is non-negative and differs from the last one reported.
 */
package cn.com.veltara.bracelet.common.helper.wheelview;

final class OnItemSelectedRunnable implements Runnable {

    final WheelView wheelView;
    /**
     * Last reported position; -1 lets the first valid selection through.
     */
    public int oldIndex = -1;

    OnItemSelectedRunnable(WheelView loopviewview) {
        wheelView = loopviewview;
    }

    @Override
    public final void run() {
        if (wheelView.getSelectedPosition() >= 0 && wheelView.getSelectedPosition() != oldIndex) {
            oldIndex = wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
        }
    }
}
