/*
 * Holds one slider page's title, brief, ad flag and five ad-style overrides, with a getter and
 * setter for each.
 */
package com.zenbefen.android.factory.bean;

/**
 * One slider page. The ad_* strings override the slider's ad mark style; empty ones keep it.
 */
public class SliderDataBean {
    private String title;
    private String brief;
    private boolean isAd;
    /**
     * The style overrides are kept as raw text; whoever applies them parses each one, and nothing
     * here checks that a colour, size or corner is well formed.
     */
    private String ad_text;
    private String ad_textFontSize;
    private String ad_bgColor;
    private String ad_textColor;
    private String ad_bgCorner;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    /**
     * isAd/setAd follow the boolean bean form, so bean-style tools see a property named ad while
     * the field is named isAd.
     */
    public boolean isAd() { return isAd; }
    public void setAd(boolean isAd) { this.isAd = isAd; }
    public String getAd_text() { return ad_text; }
    public void setAd_text(String ad_text) { this.ad_text = ad_text; }
    public String getAd_textFontSize() { return ad_textFontSize; }
    public void setAd_textFontSize(String ad_textFontSize) { this.ad_textFontSize = ad_textFontSize; }
    public String getAd_bgColor() { return ad_bgColor; }
    public void setAd_bgColor(String ad_bgColor) { this.ad_bgColor = ad_bgColor; }
    public String getAd_textColor() { return ad_textColor; }
    public void setAd_textColor(String ad_textColor) { this.ad_textColor = ad_textColor; }
    public String getAd_bgCorner() { return ad_bgCorner; }
    public void setAd_bgCorner(String ad_bgCorner) { this.ad_bgCorner = ad_bgCorner; }
}
