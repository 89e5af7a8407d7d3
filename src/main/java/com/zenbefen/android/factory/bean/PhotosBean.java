/*
 * Holds a gallery, either the detail with its picture list or a related gallery of the same
 * column. Most fields are text, pictures are ImageData, and share data comes in two forms: a
 * Serializable ShareBean and a plain string map. Every field has a getter and setter and none is
 * checked or derived. getRelateImg is a second name for the index picture, and only the nested
 * ShareBean, not PhotosBean, implements Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A gallery: its detail with all pictures, or one related gallery of the same column.
 */
public class PhotosBean {
    private String id;
    private String title;
    private String brief;
    private String source;
    private String author;
    private String content_id;
    private String content_fromid;
    private String bundle_id;
    private String module_id;
    private String column_id;
    private String keywords;
    /**
     * comment_num and child_num are counts kept as text; parse them before any arithmetic.
     */
    private String comment_num;
    private String child_num;
    /**
     * isComment is text, not a boolean, so callers compare it as a string; no value of it is
     * interpreted here.
     */
    private String isComment;
    /**
     * A content_url also exists inside ShareBean; setting one does not update the other.
     */
    private String content_url;
    private String outlink;
    private ImageData indexpicBean;
    /**
     * imgs has no default and stays null until setImgs is called, so read it with a null check.
     */
    private List<ImageData> imgs;
    private ShareBean shareBean;
    /**
     * shareMap carries share data as key/value text next to shareBean; the two are set
     * independently.
     */
    private Map<String, String> shareMap;

    /**
     * The share link of a gallery, handed to the share screen.
     */
    public static class ShareBean implements Serializable {
        /**
         * Implementing Serializable lets this nested bean travel on its own, for example as an
         * Intent extra, which PhotosBean itself cannot.
         */
        private String content_url;

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ImageData getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(ImageData indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    /** A related gallery shows its index picture as its tile. */
    public ImageData getRelateImg() {
        // Returns the same object as getIndexpicBean, so there is no separate tile field to set;
        // changing the index picture changes the tile too.
        return indexpicBean;
    }

    public List<ImageData> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageData> imgs) {
        this.imgs = imgs;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }
}
