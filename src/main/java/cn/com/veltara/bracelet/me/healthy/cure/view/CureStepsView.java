/*
 * Callbacks CureStepPresenter uses to report loading, raw query, save and delete responses, and
 * errors.
 */
package cn.com.veltara.bracelet.me.healthy.cure.view;

public interface CureStepsView {

    void showLoading();

    void dissmissLoading();

    void querySuccess(String result);

    void saveSuccess(String result);

    void deleteSuccess(String result);

    void onError(String msg);
}
