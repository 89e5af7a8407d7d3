/*
 * Turns one sign-up detail answer into an EventSignUpBean. The entry method reads the plain fields
 * with optString, so a missing key becomes an empty string. It then hands each list part to
 * addTexts or addOptions, which append to the lists the bean already holds; addOptions in turn
 * uses addStrings for an option's three answer arrays. optArray gives an empty array for an absent
 * key, so every loop simply runs zero times on missing data.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.EventOptionBean;
import com.zenbefen.android.factory.bean.EventSignUpBean;
import com.zenbefen.android.factory.bean.EventTextBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Parses the event answers of the stand-in and real API.
 */
public class EventJsonParse {

    /**
     * Parses one sign-up (the answer of bbs_enroll_detail). Missing parts stay empty; a body that
     * is not a JSON object gives an empty bean.
     */
    public static EventSignUpBean getEventSignUpDetailChoiceList(String json) {
        EventSignUpBean bean = new EventSignUpBean();
        JSONObject obj;
        try {
            // A body that fails to parse returns the bean as created, with no field set.
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return bean;
        }
        bean.setId(obj.optString("id"));
        bean.setMobile_num(obj.optString("mobile_num"));
        bean.setUser_name(obj.optString("user_name"));
        bean.setStatus(obj.optString("status"));
        bean.setStatus_text(obj.optString("status_text"));
        bean.setAttachment_title(obj.optString("attachment_title"));
        // The avatar is set only when the key holds an object; otherwise the bean keeps what it
        // started with.
        JSONObject avatar = obj.optJSONObject("avatar");
        if (avatar != null) {
            bean.setSignerAvatar(DetailJsonUtil.getImageData(avatar));
        }
        // Each attachment object is turned into image data and appended in the answer's order.
        JSONArray attachments = optArray(obj, "attachments");
        for (int i = 0; i < attachments.length(); i++) {
            bean.getAttachments().add(DetailJsonUtil.getImageData(attachments.optJSONObject(i)));
        }
        addTexts(bean.getCustom_single_lines(), optArray(obj, "custom_single_lines"));
        addTexts(bean.getSingle_lines(), optArray(obj, "single_lines"));
        addTexts(bean.getMuilt_lines(), optArray(obj, "muilt_lines"));
        addOptions(bean.getOptions_single(), optArray(obj, "options_single"));
        addOptions(bean.getOptions_muilt(), optArray(obj, "options_muilt"));
        return bean;
    }

    /**
     * Returns the named array, or a new empty one when the key is missing or not an array, so
     * callers can loop without a null check.
     */
    private static JSONArray optArray(JSONObject obj, String key) {
        JSONArray array = obj.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    private static void addTexts(List<EventTextBean> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            EventTextBean text = new EventTextBean();
            text.setTitle(obj.optString("title"));
            text.setContent(obj.optString("content"));
            list.add(text);
        }
    }

    /**
     * Each option keeps its title plus three string lists; for example
     * {"title":"T","options_result":["a"]} gives title T, options_result [a] and two empty lists.
     */
    private static void addOptions(List<EventOptionBean> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            EventOptionBean option = new EventOptionBean();
            option.setTitle(obj.optString("title"));
            addStrings(option.getOptions_result(), optArray(obj, "options_result"));
            addStrings(option.getSingle_options(), optArray(obj, "single_options"));
            addStrings(option.getMuilt_options(), optArray(obj, "muilt_options"));
            list.add(option);
        }
    }

    private static void addStrings(List<String> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }
}
