/*
 * Receives community results from CommunityPresenter: raw JSON on success, a message on failure.
 */
package cn.com.veltara.bracelet.community.view;

public interface CommunityView {
    void showToast(String msg);
    void successData(String json);
    void error(String msg);
}
