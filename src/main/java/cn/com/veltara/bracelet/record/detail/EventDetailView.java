/*
 * Callbacks through which EventDetailPresenter reports loading state and request outcomes to its
 * screen.
 */
package cn.com.veltara.bracelet.record.detail;

public interface EventDetailView {
    public void showLoading();

    public void dissmissLoading();

    public void addResult(boolean state, String msg);

    public void changeResult(boolean state, String msg);
}
