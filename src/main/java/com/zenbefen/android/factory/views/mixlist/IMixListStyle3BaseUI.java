package com.zenbefen.android.factory.views.mixlist;

import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * A style-3 mix card as a list drives it: initView, setImageSize, resetView, setData, then taps.
 */
public interface IMixListStyle3BaseUI {

    void initView(MixStyle3ListViewHolder holder, View view, FinalDb fdb);

    boolean setReaded();

    boolean isReaded();

    void setData(MixStyle3ListViewHolder holder, ItemBaseBean data);

    void setCssid(String cssid);

    void setModuleData(String sign, Map<String, String> data);

    void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseView);

    void setListener(MixStyle3ListViewHolder holder);

    void setImageSize();
}
