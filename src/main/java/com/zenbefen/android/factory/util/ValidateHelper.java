/*
 * Decides whether an API answer counts as success. The two-argument forms always toast, and
 * isHogeValidData runs the same check.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks API answers: an empty or non-JSON body is rejected, and so is an object whose
 * "error_code" is set to something other than "0"; its message is toasted.
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String json) {
        return isValidData(context, json, true);
    }

    public static boolean isHogeValidData(Context context, String json) {
        return isValidData(context, json, true);
    }

    public static boolean isValidData(Context context, String json, boolean showToast) {
        String text = json == null ? "" : json.trim();
        try {
            if (text.startsWith("[")) {
                // An array only has to parse; no error_code check applies to it.
                new JSONArray(text);
                return true;
            }
            // A null or empty body reaches here as empty text, fails to parse and returns false.
            JSONObject obj = new JSONObject(text);
            String code = obj.optString("error_code");
            // A numeric 0 also reads as "0"; {"error_code":"401","error_message":"x"} returns
            // false and toasts x.
            if (TextUtils.isEmpty(code) || "0".equals(code)) {
                return true;
            }
            if (showToast) {
                showFailureError(context, obj.optString("error_message"));
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void showFailureError(Context context, String error) {
        // With no message, the connection error string is shown.
        CustomToast.showToast(context, TextUtils.isEmpty(error) ? context.getString(R.string.error_connection) : error, 0);
    }
}
