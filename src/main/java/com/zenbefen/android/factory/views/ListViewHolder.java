package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one BaseItemView row, filled by initView. Views a layout lacks stay null.
 */
public class ListViewHolder {
    public TextView title_tv;
    public TextView time_tv;
    public ImageView index_img;
    public View index_layout;
    public ImageView left_mark_icon;
    public View action_more;
    public TextView history_tuji_num;
    public ImageView history_play_img;
}
