/*
 * Callbacks a screen implements to receive inspection-result outcomes and to show or hide loading.
 */
package cn.com.veltara.bracelet.me.healthy.inspect.view;

public interface InspectResultView {

    // loading
    void showLoading();

    void dissmissLoading();

    void querySuccess(String resp);

    void saveSuccess(String resp);

    void deleteSuccess(String resp);

    void onError(String errorMessage);

    void updataSuccess(String resp, String filePath);
}
