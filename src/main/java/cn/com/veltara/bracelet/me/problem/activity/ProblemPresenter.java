/*
 * Presenter that fetches the common-problem list with an empty JSON body and hands it to a
 * ProblemView. Loading is shown before the request and dismissed in both callbacks before the
 * result is delivered. On success the response is parsed by Gson as a JSON array of PromblemBean;
 * on error the list is null and the message is passed along.
 */
package cn.com.veltara.bracelet.me.problem.activity;

import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.problem.model.PromblemBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ProblemPresenter {

    private ProblemView mProblemView;

    public ProblemPresenter(ProblemView problemView){
        this.mProblemView = problemView;
    }


    public void getProblems() {
        if (mProblemView != null)
            mProblemView.showLoading();

        JSONObject parms = new JSONObject();

        HealthyNetWorkUtil.getInstance().post("https://api.health-service.example/rbh-patientApi/api_patient/problem/get" ,parms, new BaseRespCallback() {

            @Override
            public void onSuccess(final String result) {
                LogUtils.e(result);
                if (mProblemView != null){
                    mProblemView.dissmissLoading();
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds PromblemBean
                    // objects instead of untyped maps.
                    List<PromblemBean> promblems = gson.fromJson(result,new TypeToken<List<PromblemBean>>(){}.getType());
                    mProblemView.getProblemResult(true,"",promblems);
                }
            }

            @Override
            public void onError(String msg) {
                if (mProblemView != null){
                    mProblemView.dissmissLoading();
                    // Passes a null list together with the error text.
                    mProblemView.getProblemResult(true,msg,null);
                }
            }
        });

    }
}
