/*
 * Holds one person's sign-up to an event as plain fields, with the answers split by kind into five
 * lists: custom single-line texts, single-line texts, multi-line texts, single-choice and
 * multi-choice questions, plus a list of attached pictures. The list fields start as empty
 * ArrayLists and have getters but no setters, so callers fill them through the list a getter
 * returns instead of replacing it.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's sign-up to an event. status is "0" pending, "1" approved, "2" rejected.
 */
public class EventSignUpBean {
    private String id;
    private String mobile_num;
    private ImageData signerAvatar;
    private String user_name;
    /**
     * status holds the code as text and status_text is a separate field for the text shown;
     * nothing in this class keeps the two in step.
     */
    private String status;
    private String status_text;
    private String attachment_title;
    /**
     * Starts empty and has no setter, so pictures are added to the list getAttachments returns.
     */
    private List<ImageData> attachments = new ArrayList<>();
    private List<EventTextBean> custom_single_lines = new ArrayList<>();
    private List<EventTextBean> single_lines = new ArrayList<>();
    private List<EventTextBean> muilt_lines = new ArrayList<>();
    /**
     * Each EventOptionBean here carries its own chosen indexes in options_result.
     */
    private List<EventOptionBean> options_single = new ArrayList<>();
    private List<EventOptionBean> options_muilt = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public ImageData getSignerAvatar() {
        return signerAvatar;
    }

    public void setSignerAvatar(ImageData signerAvatar) {
        this.signerAvatar = signerAvatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getAttachment_title() {
        return attachment_title;
    }

    public void setAttachment_title(String attachment_title) {
        this.attachment_title = attachment_title;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean.
     */
    public List<ImageData> getAttachments() {
        return attachments;
    }

    public List<EventTextBean> getCustom_single_lines() {
        return custom_single_lines;
    }

    public List<EventTextBean> getSingle_lines() {
        return single_lines;
    }

    public List<EventTextBean> getMuilt_lines() {
        return muilt_lines;
    }

    public List<EventOptionBean> getOptions_single() {
        return options_single;
    }

    public List<EventOptionBean> getOptions_muilt() {
        return options_muilt;
    }
}
