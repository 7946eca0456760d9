/*
 * Callbacks through which ProblemPresenter drives the loading indicator and delivers the fetched
 * problem list or an error message.
 */
package cn.com.veltara.bracelet.me.problem.activity;

import cn.com.veltara.bracelet.me.problem.model.PromblemBean;

import java.util.List;

public interface ProblemView {

    void getProblemResult(boolean result,String msg,List<PromblemBean> problems);

    void showLoading();

    void dissmissLoading();
}
