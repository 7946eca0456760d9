/*
 * Callbacks a host gives MainPresenter; only success() is invoked there.
 */
package cn.com.veltara.bracelet.main;

/**
 * main页面表现层接口
 */

public interface MainView {

    void showLoading();

    void dissmissLoading();

    void carefitValue(String value);

    void success();
}
