/*
 * Upload callback: success payload, error message, and OkGo Progress updates during the transfer.
 */
package cn.com.veltara.bracelet.common.net;

import com.lzy.okgo.model.Progress;

public abstract class UpLoadRespCallback {

    public abstract void onSuccess(String response);

    public abstract void onError(String message);

    public abstract void upLoadProgress(Progress progress);
}
