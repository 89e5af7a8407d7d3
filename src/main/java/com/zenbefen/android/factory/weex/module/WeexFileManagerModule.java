/*
 * Lets Weex JavaScript pick photos or a video and upload files as a multipart form. chooseImage
 * and chooseFile save the caller's callback in chooseImgCallBack, open a MediaSelectorUtil picker
 * and set pickState to PICK_START. onActivityResult then sets PICK_SUCCESS and replies with the
 * picked paths. onActivityResume replies with error_code "-2" if the picker returned without an OK
 * result. uploadFile turns a JSON request into a map of extra fields and File parts, posts it, and
 * passes success, failure and progress on through dealUploadResponse. Every reply uses
 * invokeAndKeepAlive, so one callback can be called many times.
 */
package com.zenbefen.android.factory.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.util.CommonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MultiMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeexFileManagerUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件管理工具类
 */
public class WeexFileManagerModule extends WXModule {

    private static final String TAG = "WeexFileManagerModule";

    /**
     * pickState is 0 when idle, PICK_START while a picker is open and PICK_SUCCESS after an OK
     * result.
     */
    private static final int PICK_START = 1;
    private static final int PICK_SUCCESS = 2;
    /**
     * Values of the "type" key that chooseFile reads from its JSON argument.
     */
    private static final int FILE_TYPE_ALL = 0;
    private static final int FILE_TYPE_IMAGE = 1;
    private static final int FILE_TYPE_VIDEO = 2;
    /**
     * dealUploadResponse writes these codes as strings into the "status" field.
     */
    private static final int UPLOAD_STATUS_FAIL = 0;
    private static final int UPLOAD_STATUS_SUCCESS = 1;
    private static final int UPLOAD_STATUS_PROGRESS = 2;
    /**
     * A new selector is built for each pick request, bound to the Activity of that request.
     */
    private MediaSelectorUtil mMediaSelectorUtil;
    private int pickState = 0;

    /**
     * One field is shared by every pick request, so a new request replaces the old callback and
     * only the latest caller gets the result.
     */
    private JSCallback chooseImgCallBack;

    @JSMethod
    public void chooseImage(int count, JSCallback callback) {
        chooseImgCallBack = callback;
        // The Weex instance context must be an Activity, or this cast throws ClassCastException.
        mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
        mMediaSelectorUtil.pickMultiplePhoto(count, null, true);
        // Set after launching the picker, so onActivityResume can tell that a pick is still open.
        pickState = PICK_START;
    }

    /**
     * 选取文件
     */
    @JSMethod
    public void chooseFile(String param, JSCallback callback) {
        // A missing callback or empty param is ignored, and no reply is sent.
        if (callback == null || TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            int type = JsonUtil.parseIntJsonBykey(jsonObject,"type"); // 0表示所有文件 1表示图片 2表示视频
            int count = JsonUtil.parseIntJsonBykey(jsonObject,"count");

            int takePicture = JsonUtil.parseIntJsonBykey(jsonObject, "takePicture"); // 0:不是相机 1:是相机
            // Example: {"type":2,"count":1} opens the video picker for one item, and type 1 goes
            // to chooseImage. Any other type opens nothing, and the callback is never called.
            switch (type) {
                case FILE_TYPE_ALL:
                    chooseImgCallBack = callback;
                    mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
                    mMediaSelectorUtil.pickMultiplePhoto(count, null, takePicture == 1);
                    pickState = PICK_START;
                    break;
                case FILE_TYPE_IMAGE:
                    chooseImage(count, callback);
                    break;
                case FILE_TYPE_VIDEO:
                    chooseImgCallBack = callback;
                    mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
                    mMediaSelectorUtil.pickMultipleVideo(count, null);
                    pickState = PICK_START;
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gets an empty object back, so the caller still hears something.
            callback.invokeAndKeepAlive("{}");
        }
    }

    @JSMethod
    public void uploadFile(String param, final JSCallback callback) {
        if (callback == null || TextUtils.isEmpty(param)) {
            return;
        }

        // url is declared outside the try, so the check after the catch can see what parsing got.
        String url = null;
        HashMap<String, Object> mParams = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(param);
            url = JsonUtil.parseJsonBykey(jsonObject,"url");
            // Without a url the caller gets "{}" and nothing is sent.
            if (TextUtils.isEmpty(url)) {
                callback.invokeAndKeepAlive("{}");
                return;
            }
            //获取其他参数
            String parameters = JsonUtil.parseJsonBykey(jsonObject,"parameters");
            if (!TextUtils.isEmpty(parameters)) {
                // Extra form fields are added first, so a file part added below replaces a field
                // with the same key.
                Map<String, Object> otherParams = CommonUtil.toMap(parameters);
                if (otherParams != null && otherParams.size() > 0) {
                    mParams.putAll(otherParams);
                }
            }

            //获取图片
            JSONArray imageArray = jsonObject.optJSONArray("imageUrl");
            if (imageArray != null && imageArray.length() > 0) {
                // The key uses the array index, so ["a.jpg","","b.jpg"] gives photos[0] and
                // photos[2] with a gap.
                for (int i = 0; i < imageArray.length(); i++) {
                    String imageUrl = imageArray.optString(i);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        mParams.put("photos[" + i + "]", new File(imageUrl));
                    }
                }
            }

            //获取视屏
            JSONArray videoArray = jsonObject.optJSONArray("videoUrl");
            if (videoArray != null && videoArray.length() > 0) {
                // Only the first element of videoUrl is sent, under the key "videofiles[]".
                String videoUrl = videoArray.optString(0);
                if (!TextUtils.isEmpty(videoUrl)) {
                    mParams.put("videofiles[]", new File(videoUrl));
                }
            }

            //获取视频图片
            JSONArray videoImageArray = jsonObject.optJSONArray("videoImageUrl");
            if (videoImageArray != null && videoImageArray.length() > 0) {
                // Only the first thumbnail path is sent, under the key "videoimages[]".
                String videoImageUrl = videoImageArray.optString(0);
                if (!TextUtils.isEmpty(videoImageUrl)) {
                    mParams.put("videoimages[]", new File(videoImageUrl));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invokeAndKeepAlive("{}");
        }

        // A url with no fields and no files returns here without calling the callback.
        if (TextUtils.isEmpty(url) || mParams.size() <= 0) {
            return;
        }
        // Each listener maps to one status code: success sends progress 100, an error sends 0, and
        // progress events pass their own value.
        DataRequestUtil.getInstance(mWXSDKInstance.getContext()).postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                dealUploadResponse(UPLOAD_STATUS_SUCCESS, json, 100, callback);
                LogUtil.d(TAG, "uploadFile success:" + json);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                dealUploadResponse(UPLOAD_STATUS_FAIL, result, 0, callback);
                LogUtil.d(TAG, "uploadFile error:" + result);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                dealUploadResponse(UPLOAD_STATUS_PROGRESS, "", progress, callback);
            }
        }, mParams);
    }

    /**
     * Builds {"status":"1","data":{...}} on success, {"status":"2","progress":"45"} for progress
     * and {"status":"0"} on failure, so the error text is only logged. If a success body is not
     * valid JSON, the catch still sends {"status":"1"}, because status was set before the parse.
     */
    private void dealUploadResponse(int status, String json, int progress, JSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", String.valueOf(status));
            if (status == UPLOAD_STATUS_SUCCESS) {
                JSONObject data = new JSONObject(json);
                jsonObject.put("data", data);
            } else if (status == UPLOAD_STATUS_PROGRESS) {
                jsonObject.put("progress", String.valueOf(progress));
            }

            callback.invokeAndKeepAlive(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invokeAndKeepAlive(jsonObject.toString());
        }

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // 选择页返回但没有成功结果时，通知取消
        if (pickState == PICK_START) {
            // The state is reset first, so the cancel reply is sent at most once for each pick.
            pickState = 0;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error_code", "-2");
                jsonObject.put("error_message", "");
                chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK leaves pickState at PICK_START, so onActivityResume sends the
        // cancel reply.
        if (resultCode == Activity.RESULT_OK) {
            pickState = PICK_SUCCESS;
            if (chooseImgCallBack != null) {
                JSONObject jsonObject = new JSONObject();
                // requestCode sets the shape of the reply: photos give {"imageUrl":[...]}, a video
                // gives {"videoUrl":[path],"videoImageUrl":[thumb]}, and any other code gives
                // "{}".
                switch (requestCode) {
                    case MediaSelectorUtil.REQUEST_PHOTO:
                        try {
                            ArrayList<String> photoList = CommonUtil.handlePicsResult(data);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < photoList.size(); i++) {
                                jsonArray.put(photoList.get(i));
                            }
                            jsonObject.put("imageUrl", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                        }
                        break;
                    case MediaSelectorUtil.REQUEST_VIDEO:
                        try {
                            MediaEntity mediaEntity = CommonUtil.handleMediaResult(data);
                            // A null media result leaves the reply as "{}".
                            if (mediaEntity != null) {
                                JSONArray jsonArray = new JSONArray();
                                String path = mediaEntity.getFinalPath();
                                jsonArray.put(path);
                                jsonObject.put("videoUrl", jsonArray);

                                // The thumbnail file name is the current time in milliseconds with
                                // ".png", in the picture save directory. It is requested at 200 by
                                // 200.
                                String imagePath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                                MultiMediaUtil.getVideoThumbnail(path, imagePath, 200, 200);
                                JSONArray videoImageUrls = new JSONArray();
                                videoImageUrls.put(imagePath);
                                jsonObject.put("videoImageUrl", videoImageUrls);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                        }
                        break;
                    default:
                        break;
                }
                // One reply is sent after the switch, whichever branch ran.
                chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
            }
        }
    }


    private void uploadFile(String path) {
        String api = WeexFileManagerUtil.getAPi();
        HashMap<String, Object> map = new HashMap<>();
        map.put("image", new File(path));
        map.put("name", path);
        DataRequestUtil.getInstance(mWXSDKInstance.getContext()).post(api, 0, WeexFileManagerUtil.create(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONObject mJsonObject = new JSONObject(json);
                    // A body that is not JSON throws here and is swallowed, so no reply is sent.
                    chooseImgCallBack.invokeAndKeepAlive(mJsonObject.toString());
                } catch (Exception e) {

                }


            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                try {
                    JSONObject mJsonObject = new JSONObject();
                    // Failures reply with error_code "-1" and the raw error text.
                    mJsonObject.put("error_code", "-1");
                    mJsonObject.put("error_message", result);
                    chooseImgCallBack.invokeAndKeepAlive(mJsonObject.toString());
                } catch (Exception e) {
                }
            }
        }, map);
    }


}
