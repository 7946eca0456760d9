/*
 * Callbacks for height and weight save, delete and query results, along with loading and error
 * display.
 */
package cn.com.veltara.bracelet.me.healthy.dose.view;

public interface HeightWeightView {
    void saveSuccess(String result);

    void deleteSuccess(String result);

    void querySuccess(String result);

    void showLoading();

    void dissmissLoading();

    void onError(String msg);
}
