/*
 * Base list row: a vertical LinearLayout that binds the title, picture and marks of an
 * ItemBaseBean through a ListViewHolder and opens the item when tapped. Subclasses adjust it
 * through the show* hooks, the picture size fields and setImageSize. The FinalDb given to initView
 * feeds the read check in setData, and the bean kept by setData feeds the tap, so initView and
 * setData must both run before the first tap.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * A list row stacked vertically: subclasses add their item view and then a divider line.
 * A list drives it: initView, setImageSize, resetView, setData (which calls setType), then taps.
 */
public class BaseItemView extends LinearLayout {

    protected Context context;
    protected FinalDb fdb;
    protected ItemBaseBean itemBaseBean;
    /**
     * Starts as an empty map, so reads before setModuleData find no keys rather than null.
     */
    protected Map<String, String> module_data = new HashMap<String, String>();

    /**
     * Divider colour that resetView paints on the last child.
     */
    protected int default_line_color = Color.parseColor("#e0e0e0");
    protected int default_out_topDiatance = Util.toDip(10);
    protected int default_showBrief = 0;
    protected int default_topDistance = Util.toDip(10);
    protected int cornerPicLocationInt = 1;

    protected int showLogoImage = 1;
    protected int showComment = 0;
    protected String sourceLabelIsLeft = "1";
    protected int showClick = 0;
    protected int indexPicRadian = 0;
    /**
     * Target picture size in px; both stay 0 unless a subclass sets them, and 0 x 0 loads the
     * image at its own size.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /**
     * Placeholder shown while the picture loads.
     */
    protected int placeIndexpic = ImageLoaderUtil.loading_50;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * The module settings; "ename" names the module for sharing.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void initView(final ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
        holder.title_tv = view.findViewById(R.id.title_tv);
        holder.time_tv = view.findViewById(R.id.time_tv);
        holder.index_img = view.findViewById(R.id.index_img);
        holder.index_layout = view.findViewById(R.id.index_layout);
        holder.left_mark_icon = view.findViewById(R.id.left_mark_icon);
        holder.action_more = view.findViewById(R.id.action_more);
        // The listener reads the row's bean at tap time, so a recycled row opens the data it
        // currently shows.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(holder);
            }
        });
    }

    /**
     * Hooks for subclasses to override; setType reads showLeftMarkIcon and showActionMoreIcon.
     */
    public boolean showLeftMarkIcon() {
        return false;
    }

    public boolean showLeftCommentNum() {
        return false;
    }

    public boolean showLeftClickNum() {
        return false;
    }

    public boolean showRightClickNum() {
        return false;
    }

    public boolean showRightCommentNum() {
        return false;
    }

    public boolean showActionMoreIcon() {
        return false;
    }

    /**
     * Shows the left mark and the "more" action as the subclass asks.
     */
    public void setType(ListViewHolder holder) {
        setViewVisibility(holder.left_mark_icon, showLeftMarkIcon() ? VISIBLE : GONE);
        setViewVisibility(holder.action_more, showActionMoreIcon() ? VISIBLE : GONE);
    }

    public void setData(ListViewHolder holder, ItemBaseBean data) {
        this.itemBaseBean = data;
        Util.setText(holder.title_tv, data.getTitle());
        if (holder.title_tv != null) {
            // Items already read, according to ReadedUtil and the FinalDb from initView, get the
            // visited colour; all others are black.
            holder.title_tv.setTextColor(isReaded()
                    ? context.getResources().getColor(R.color.list_item_after_click) : Color.BLACK);
        }
        if (holder.index_img != null) {
            holder.index_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Center-cropped into the box at the subclass size; an empty URL leaves just the
            // placeholder.
            ImageLoaderUtil.loadingImg(context, data.getImgUrl(), holder.index_img, placeIndexpic,
                    index_pic_width, index_pic_height);
        }
        // Runs last, so the visibility set by the subclass hooks is applied after the data is
        // bound.
        setType(holder);
    }

    public void setImageSize() {
    }

    /**
     * Colours the divider, which subclasses add as the last child (they size the picture box).
     */
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        // With a single child there is only the item view and no divider to colour.
        if (baseView.getChildCount() > 1) {
            baseView.getChildAt(baseView.getChildCount() - 1).setBackgroundColor(default_line_color);
        }
    }

    /**
     * Opens the item's link.
     */
    public void setListener(ListViewHolder holder) {
        // title and content_fromid go into the link built from the module id, while the item id
        // travels in the Bundle alongside the outlink.
        Map<String, String> param = new HashMap<String, String>();
        param.put("title", itemBaseBean.getTitle());
        param.put("content_fromid", itemBaseBean.getContent_fromid());
        Bundle bundle = new Bundle();
        bundle.putString("id", itemBaseBean.getId());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", param), itemBaseBean.getOutlink(),
                "", bundle);
    }

    protected boolean isReaded() {
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    /**
     * The share screen's extras: content is the share text, isFavor the favourite state shown.
     */
    protected Bundle getShareBundle(ItemBaseBean data, String content, boolean isFavor) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId());
        bundle.putString("title", data.getTitle());
        bundle.putString("content", content);
        bundle.putString("content_url", data.getOutlink());
        bundle.putString("pic_url", data.getImgUrl());
        // The favourite state travels as text, "1" or "0".
        bundle.putString("share_collect_state", isFavor ? "1" : "0");
        return bundle;
    }

    /**
     * Null-safe.
     */
    public void setViewVisibility(View view, int visibility) {
        Util.setVisibility(view, visibility);
    }
}
