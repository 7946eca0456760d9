/*
 * Callbacks a screen implements to receive dose-history save and query results, loading state and
 * errors.
 */
package cn.com.veltara.bracelet.me.healthy.dose.view;

public interface DoseHistoryView {
    void saveSuccess(String result);

    void querySuccess(String result);

    void showLoading();

    void dissmissLoading();

    void onError(String msg);
}
