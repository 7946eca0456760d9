/*
 * Callbacks the presenter drives: show and hide loading around each request, then deliver a query
 * result, a save result or an error message.
 */
package cn.com.veltara.bracelet.me.healthy.sicken.view;

public interface SickenView {
    public void showLoading();

    public void dissmissLoading();

    public void querySuccess(String res);

    public void saveSuccess(String res);

    public void saveError(String res);

}
