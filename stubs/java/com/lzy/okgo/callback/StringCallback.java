// Stand-in for OkGo 3.x (not served): the callback for a String answer.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    /** Logs the failure, as OkGo's base callback does. */
    public void onError(Response<String> response) {
        Log.w("OkGo", "onError: " + response.message());
    }

    public void uploadProgress(Progress progress) {
    }
}
