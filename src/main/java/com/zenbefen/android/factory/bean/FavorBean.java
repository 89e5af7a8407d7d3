/*
 * Holds one favourite as plain text fields plus an index picture, with a getter and setter for
 * each; nothing is checked or derived here.
 */
package com.zenbefen.android.factory.bean;

/**
 * A favourite kept on the server: which content of which module, with what the list shows.
 */
public class FavorBean {
    private String app_uniqueid;
    /**
     * mod_uniqueid and module_id are two separate fields; neither is filled from the other.
     */
    private String mod_uniqueid;
    private String content_id;
    private String title;
    /**
     * indexpic stays null until set; callers read its address through ImageData.getUrl.
     */
    private ImageData indexpic;
    /**
     * child_num is text, not a number, so a caller must parse it before counting with it.
     */
    private String child_num;
    private String module_id;

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
