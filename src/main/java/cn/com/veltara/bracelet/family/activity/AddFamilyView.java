/*
 * Callbacks AddFamilyPresenter uses to toggle loading and to report add or edit results with a
 * message.
 */
package cn.com.veltara.bracelet.family.activity;

public interface AddFamilyView {

    void showLoading();

    void dissmissLoading();

    void addResult(boolean state, String msg);

    void changeResult(boolean state, String msg);

}
