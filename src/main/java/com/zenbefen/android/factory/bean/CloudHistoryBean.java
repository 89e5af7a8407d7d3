package com.zenbefen.android.factory.bean;

/**
 * A browse-history entry kept on the server. create_time is in seconds; child_num is the
 * picture count of a gallery.
 */
public class CloudHistoryBean extends ItemBaseBean {
    private String child_num;
    private ImageData indexpicBean;
    private String create_time;

    public String getChild_num() { return child_num; }
    public void setChild_num(String child_num) { this.child_num = child_num; }
    public ImageData getIndexpicBean() { return indexpicBean; }
    public void setIndexpicBean(ImageData indexpicBean) { this.indexpicBean = indexpicBean; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
