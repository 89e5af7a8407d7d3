/*
 * Sends statistics reports as signed JSON POST requests through OkGo. init stores an app key and
 * endpoint URL in static fields, and postInfo does nothing until both are non-empty, so init must
 * run first. Each post builds headers holding the app key, the current millisecond timestamp and
 * an MD5 signature over both plus a sign key. It then converts the caller's map to a JSONObject
 * and executes the request with listeners that receive the body or the error message.
 */
package com.zenbefen.android.library.silistatistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiLiStatisticsUtil {

    /**
     * Shared static state read by every postInfo call; null until init runs.
     */
    private static String siLiAppKey;
    private static String siLiApiUrl;
    private static final String siLiSignKey = "YOUR_SIGN_KEY";


    /**
     * Can be called again to replace both values, and later posts use the latest ones.
     */
    public static void init(String appKey, String url) {
        siLiAppKey = appKey;
        siLiApiUrl = url;
    }

    public static void postInfo(Context context, Map<String, Object> json) {

        // TextUtils.isEmpty treats null and "" alike, so posting before init, or with an empty key
        // or URL, sends nothing and reports nothing.
        if (!TextUtils.isEmpty(siLiAppKey) && !TextUtils.isEmpty(siLiApiUrl)) {

            // One timestamp feeds both the header and the signature, so the two always match.
            long timestamp = System.currentTimeMillis();
            postWithJSON(context, siLiApiUrl, getHeaderParams(siLiAppKey, timestamp),
                    new HGLNet.SuccessResponseListener() {

                        @Override
                        public void successResponse(String jsonObject) {

                        }
                    }, new HGLNet.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String message) {

                        }
                    }, json);

        }
    }

    private static Map<String, String> getHeaderParams(String appKey, long timestamp) {

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("appkey", appKey);
        headerMap.put("timestamp", String.valueOf(timestamp));

        // Built from the same appKey and timestamp placed above, so the receiver can recompute it
        // from the headers.
        headerMap.put("sign", getSign(appKey, timestamp));

        return headerMap;
    }

    // MD5 over "appkey" + key + "timestamp" + time + sign key
    private static String getSign(String appKey, long timestamp) {

        StringBuilder signText = new StringBuilder();
        // Example: key "abc" with timestamp 1000 gives "appkeyabctimestamp1000" followed by the
        // sign key.
        signText.append("appkey").append(appKey)
                .append("timestamp").append(timestamp)
                .append(siLiSignKey);

        return MD5.getStringMD5(signText.toString());
    }

    private static void postWithJSON(final Context context, String url, Map<String, String> headerParams, final HGLNet.SuccessResponseListener successResponseListener, final HGLNet.ErrorResponseListener errorResponseListener
            , Map<String, Object> jsonParams) {

        // tag(context) attaches the context to the request as its OkGo tag.
        PostRequest request = OkGo.post(ConvertUtils.convertChinese(url))
                .headers(getRequestHeader(headerParams))
                .tag(context);

        if (jsonParams != null) {

            try {
                JSONObject jsonObject = new JSONObject();
                Iterator<Map.Entry<String, Object>> iterator = jsonParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // Only String, Integer, JSONObject and JSONArray values are copied. An Integer
                    // is sent as a string, so 5 becomes "5". Any other value type, including null,
                    // is dropped without notice.
                    if (entry.getValue() instanceof String)
                        jsonObject.put(entry.getKey(), entry.getValue());
                    else if (entry.getValue() instanceof Integer)
                        jsonObject.put(entry.getKey(), String.valueOf(entry.getValue()));
                    else if (entry.getValue() instanceof JSONObject || entry.getValue() instanceof JSONArray)
                        jsonObject.put(entry.getKey(), entry.getValue());
                }

                request.upJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Calling super keeps StringCallback's own error handling before the listener is
                // notified.
                super.onError(response);
                if (errorResponseListener != null) {
                    // Appending "" turns a null message into the text "null".
                    errorResponseListener.errorResponse(response.message() + "");
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);

            }
        });

    }

    private static HttpHeaders getRequestHeader(Map<String, String> headerParams) {
        HttpHeaders headers = new HttpHeaders();
        // A null map yields empty headers instead of failing.
        if (headerParams == null) return headers;
        Set<String> key = headerParams.keySet();
        for (String s : key) {
            headers.put(s, headerParams.get(s));
        }
        return headers;
    }
}
