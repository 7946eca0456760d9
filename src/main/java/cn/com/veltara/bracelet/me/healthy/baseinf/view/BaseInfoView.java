/*
 * Presenter callbacks for loading state and save, query or error results.
 */
package cn.com.veltara.bracelet.me.healthy.baseinf.view;

public interface BaseInfoView {

    void showLoading();
    void dissmissLoading();

    void saveSuccess(String resp);
    void querySuccess(String resp);
    void saveError(String msg);
}
