/*
 * Callbacks through which CureStepListPresenter reports loading state and results.
 */
package cn.com.veltara.bracelet.me.healthy.cure.view;

public interface CureStepView {

    void showLoading();

    void dissmissLoading();

    void querySuccess(boolean isquery,String resp);

    void queryError(String msg);

}
