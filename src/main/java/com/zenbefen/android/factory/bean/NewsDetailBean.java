/*
 * Holds one article for the news detail page as eight text fields with a getter and setter each;
 * nothing is parsed, checked or derived here.
 */
package com.zenbefen.android.factory.bean;

/**
 * An article as the news detail page shows it.
 */
public class NewsDetailBean {
    private String title;
    private String brief;
    private String source;
    private String publish_time;
    /**
     * content holds the article body as one string; this class does not split or clean it.
     */
    private String content;
    /**
     * indexpic is a plain string here, unlike the ImageData used for pictures in PhotosBean and
     * FavorBean, so code moving a picture between these beans has to convert it.
     */
    private String indexpic;
    private String column_name;
    /**
     * content_url is kept apart from content, so an article can carry both its body and a link to
     * it.
     */
    private String content_url;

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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
