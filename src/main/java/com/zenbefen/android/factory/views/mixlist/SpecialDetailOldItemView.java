/*
 * Builds a list item from the special_detail_old_news_item layout followed by a divider line, with
 * an 80 by 60 picture area set through Util.toDip. init sets the base's default fields, such as
 * the divider color and zero top distances. resetView sizes the picture container after the base
 * reset has run.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class SpecialDetailOldItemView extends BaseItemView {

	public static SpecialDetailOldItemView getInstance(Context context){
		return new SpecialDetailOldItemView(context);
	}
	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.special_detail_old_news_item, null);
		View lineView = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		
		addView(view);
		addView(lineView);
		default_line_color = Variable.DividerColor;
		default_out_topDiatance = 0;
		default_showBrief = 1;
		default_topDistance = 0;
		cornerPicLocationInt = 3;
	}
	
	public SpecialDetailOldItemView(Context context) {
		super(context);
		init();
	}
	
	@Override
	public void setImageSize() {
		index_pic_width = Util.toDip(80);
		index_pic_height = Util.toDip(60);
	}
	
	@Override
	public void resetView(ListViewHolder holder, BaseItemView ui) {
		super.resetView(holder, ui);
		if (holder.index_layout != null) {
			// The cast requires index_layout to have a RelativeLayout parent; super.resetView runs
			// first, so these sizes are the last ones applied.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			lp.width = index_pic_width;
			lp.height = index_pic_height;
			holder.index_layout.setLayoutParams(lp);
		}
		
	}

}
