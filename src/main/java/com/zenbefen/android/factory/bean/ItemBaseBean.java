/*
 * Carries one list item's fields, all text except the ad flag and the child list, with a plain
 * getter and setter for each. Three fields start non-null: tuji_num and both schedule times
 * default to "0". An item built without them therefore reads as having no picture count and no
 * schedule, not as null.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One list item as the list cards show it. Times are in seconds; a start or end time of "0"
 * means the item has no schedule, and a tuji_num of "0" means it has no picture count.
 */
public class ItemBaseBean {
    private String id;
    private String content_id;
    private String content_fromid;
    private String module_id;
    private String title;
    private String imgUrl;
    private String outlink;
    private String publish_time;
    private String source;
    private String click_num;
    /**
     * The "0" default lets a check against "0" work on an item whose count was never set; calling
     * the setter with null removes that default.
     */
    private String tuji_num = "0";
    private boolean isAd;
    private String card_mark;
    /**
     * start_time and end_time are seconds as text, so parse them before comparing: as strings
     * "900" sorts after "1000", though 900 is the smaller time.
     */
    private String start_time = "0";
    private String end_time = "0";
    /**
     * child_datas has no default and stays null until set, unlike the three string defaults above.
     */
    private List<String> child_datas;
    private String column_info_name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getClick_num() { return click_num; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public String getTuji_num() { return tuji_num; }
    public void setTuji_num(String tuji_num) { this.tuji_num = tuji_num; }
    /**
     * The getter and setter use the boolean bean form isAd/setAd, so bean-style tools see a
     * property named ad while the field is named isAd.
     */
    public boolean isAd() { return isAd; }
    public void setAd(boolean isAd) { this.isAd = isAd; }
    public String getCard_mark() { return card_mark; }
    public void setCard_mark(String card_mark) { this.card_mark = card_mark; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public List<String> getChild_datas() { return child_datas; }
    public void setChild_datas(List<String> child_datas) { this.child_datas = child_datas; }
    public String getColumn_info_name() { return column_info_name; }
    public void setColumn_info_name(String column_info_name) { this.column_info_name = column_info_name; }
}
