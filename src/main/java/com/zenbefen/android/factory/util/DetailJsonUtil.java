/*
 * Turns gallery and article detail JSON into beans. getPhotosBean and getRelateList share
 * getPhotosItem for the common gallery fields (ids, title, outlink, index picture), and
 * getImageData builds every picture. Missing keys read as empty strings through optString. Text
 * that is not a JSON object makes getPhotosBean and getNewsBean throw, and text that is not an
 * array makes getRelateList return null.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parses the detail answers of galleries and articles.
 */
public class DetailJsonUtil {

    /** The gallery detail, with its pictures and share link. */
    public static PhotosBean getPhotosBean(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // The base fields come from getPhotosItem, so the detail adds only its own extra fields on
        // top.
        PhotosBean bean = getPhotosItem(obj);
        bean.setBrief(obj.optString("brief"));
        bean.setSource(obj.optString("source"));
        bean.setAuthor(obj.optString("author"));
        bean.setKeywords(obj.optString("keywords"));
        bean.setComment_num(obj.optString("comment_num"));
        bean.setChild_num(obj.optString("child_num"));
        bean.setIsComment(obj.optString("is_comment"));
        bean.setContent_url(obj.optString("content_url"));
        ArrayList<ImageData> imgs = new ArrayList<>();
        JSONArray array = obj.optJSONArray("imgs");
        // A missing imgs array gives an empty list rather than null.
        for (int i = 0; array != null && i < array.length(); i++) {
            imgs.add(getImageData(array.optJSONObject(i)));
        }
        bean.setImgs(imgs);
        // With no share object, both the share bean and the share map stay unset.
        JSONObject share = obj.optJSONObject("share");
        if (share != null) {
            PhotosBean.ShareBean shareBean = new PhotosBean.ShareBean();
            shareBean.setContent_url(share.optString("content_url"));
            bean.setShareBean(shareBean);
            // The map copies every share key as a string, including content_url, so callers can
            // read fields the ShareBean lacks. For example, {"content_url":"u","title":"t"} gives
            // a bean holding u and a two-entry map.
            Map<String, String> shareMap = new HashMap<>();
            Iterator<String> keys = share.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                shareMap.put(key, share.optString(key));
            }
            bean.setShareMap(shareMap);
        }
        return bean;
    }

    /** The related galleries, a JSON list; null when the answer is not one. */
    public static ArrayList<PhotosBean> getRelateList(String json) {
        try {
            // An element that is not an object makes getJSONObject throw, so the whole result
            // becomes null rather than a partial list.
            JSONArray array = new JSONArray(json);
            ArrayList<PhotosBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(getPhotosItem(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The article detail. */
    public static NewsDetailBean getNewsBean(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        NewsDetailBean bean = new NewsDetailBean();
        bean.setTitle(obj.optString("title"));
        bean.setBrief(obj.optString("brief"));
        bean.setSource(obj.optString("source"));
        bean.setPublish_time(obj.optString("publish_time"));
        bean.setContent(obj.optString("content"));
        bean.setColumn_name(obj.optString("column_name"));
        bean.setContent_url(obj.optString("content_url"));
        JSONObject indexpic = obj.optJSONObject("indexpic");
        // The article keeps only the index picture's url, and an absent indexpic gives "".
        bean.setIndexpic(indexpic == null ? "" : indexpic.optString("url"));
        return bean;
    }

    private static PhotosBean getPhotosItem(JSONObject obj) {
        PhotosBean bean = new PhotosBean();
        bean.setId(obj.optString("id"));
        bean.setTitle(obj.optString("title"));
        bean.setContent_id(obj.optString("content_id"));
        bean.setContent_fromid(obj.optString("content_fromid"));
        bean.setBundle_id(obj.optString("bundle_id"));
        bean.setModule_id(obj.optString("module_id"));
        bean.setColumn_id(obj.optString("column_id"));
        bean.setOutlink(obj.optString("outlink"));
        JSONObject indexpic = obj.optJSONObject("indexpic");
        // Without indexpic the picture bean is left unset.
        if (indexpic != null) {
            bean.setIndexpicBean(getImageData(indexpic));
        }
        return bean;
    }

    /** A picture: {url, content}. */
    static ImageData getImageData(JSONObject obj) {
        ImageData data = new ImageData();
        // The fields are assigned directly, and absent keys become "".
        data.url = obj.optString("url");
        data.content = obj.optString("content");
        return data;
    }
}
