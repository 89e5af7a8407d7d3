/*
 * Shows the base style-3 item with up to three thumbnails from child_datas, plus click count and
 * column name, using 10-unit gaps. resetView computes the thumbnail size into the width and height
 * fields and applies it to the three slots. setData then loads each URL at that size, so resetView
 * must have run first or the loads are requested at 0 by 0. Unused slots are set to GONE, so they
 * take no space.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI42 extends MixListStyle3BaseUI{

	/**
	 * Written only by resetView and read by setData as the image load size.
	 */
	private int width;
	private int height;

	public static MixListStyle3UI42 getInstance(Context context){
		return new MixListStyle3UI42(context);
	}

	public MixListStyle3UI42(Context context) {
		super(context);
		init();
	}
	private void init(){
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui42, null, false));
		outSideDistance = Util.toDip(10);
		outTopDistance = Util.toDip(10);
		sideDistance = Util.toDip(10);
		topDistance = Util.toDip(10);
	}

	public void initView(MixStyle3ListViewHolder holder, View view, FinalDb db) {
		super.initView(holder, view, db);
		holder.pic_1 = view.findViewById(R.id.pic_1);
		holder.pic_2 = view.findViewById(R.id.pic_2);
		holder.pic_3 = view.findViewById(R.id.pic_3);

		holder.click_num_tv = view.findViewById(R.id.click_num_tv);
		holder.column_info_name_tv = view.findViewById(R.id.column_info_name_tv);
	}


	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean item){
		super.setData(holder, item);
		List<String> child_datas = item.getChild_datas();
		// Slots 2 and 3 are considered only when the list has a first entry; a null or empty list
		// hides all three slots.
		if (child_datas != null && child_datas.size() != 0) {
			String url = child_datas.get(0);
			holder.pic_1.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_1, width, height);

			if (child_datas.size() > 1) {
				String url1 = child_datas.get(1);
				holder.pic_2.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, url1, holder.pic_2, width, height);
			} else {
				holder.pic_2.setVisibility(View.GONE);
			}

			if (child_datas.size() > 2) {
				String url2 = child_datas.get(2);
				holder.pic_3.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, url2, holder.pic_3, width, height);
			} else {
				holder.pic_3.setVisibility(View.GONE);
			}
		} else {
			holder.pic_1.setVisibility(View.GONE);
			holder.pic_2.setVisibility(View.GONE);
			holder.pic_3.setVisibility(View.GONE);
		}

		if (holder.click_num_tv != null) {
			Util.setText(holder.click_num_tv, item.getClick_num());
		}
		if (holder.column_info_name_tv != null) {
			Util.setText(holder.column_info_name_tv, item.getColumn_info_name());
		}
	}


	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI ui) {
		// Example: WIDTH 1080, both gaps of 30 and Util.dip2px(20) of 60 give (1080 - 120 - 60) /
		// 3 = 300 wide and (int) (300 / 1.47) = 204 tall.
		width = (Variable.WIDTH - (sideDistance + outSideDistance) * 2 - Util.dip2px(20)) / 3;
		height = (int) (width/1.47);
		// Each slot gets its own params because the first two carry a right margin and the last
		// does not, which leaves no trailing gap.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
		params1.rightMargin = Util.toDip(10);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
		params2.rightMargin = Util.toDip(10);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, height);
		holder.pic_1.setLayoutParams(params1);
		holder.pic_2.setLayoutParams(params2);
		holder.pic_3.setLayoutParams(params3);
	}

}
