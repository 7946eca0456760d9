// Stand-in for okgo 3.x (com.lzy.okgo, not served): callback base with empty optional hooks.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }
}
