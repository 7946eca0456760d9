/*
 * Callbacks a presenter uses to show or hide a loading indicator and to report save results, query
 * results or a save error to a screen.
 */
package cn.com.veltara.bracelet.me.healthy.attack.view;

public interface AttackInfoView {

    void showLoading();

    void dissmissLoading();

    void saveSuccess(String result);

    void querySuccess(String result);

    void saveError(String msg);

}
