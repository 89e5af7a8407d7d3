package com.zenbefen.android.factory.views.mixlist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one style-3 mix card, filled by initView. Views a layout lacks stay null.
 */
public class MixStyle3ListViewHolder {
    public TextView mark_ad;
    public TextView title_tv;
    public ImageView index_img;
    public ImageView play_img;
    public TextView click_num_tv;
    public TextView time_tv;
    public ImageView click_icon;
    public ImageView time_icon;
    public TextView source_tv;
    public RelativeLayout index_layout;
    public TextView tuji_num;
    public ImageView zan_icon;
    public TextView zan_num_tv;
    public TextView play_state_tv;
    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;
    public TextView column_info_name_tv;
}
