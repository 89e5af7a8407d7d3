/*
 * Shows the base style-3 item with one wide banner picture, a click count and a column name, using
 * the loading_400 placeholder and the 10-unit gaps set in init. setImageSize derives a 2.6:1
 * banner from the width left after the gaps. resetView applies that size to the picture container
 * and shows the play icon, and setData adds the two text fields after the base binding.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI41 extends MixListStyle3BaseUI {

	public static MixListStyle3UI41 getInstance(Context context) {
		return new MixListStyle3UI41(context);
	}

	public MixListStyle3UI41(Context context) {
		super(context);
		init();
	}

	private void init() {
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui41, null));
		outSideDistance = Util.toDip(10);
		outTopDistance = Util.toDip(10);
		sideDistance = Util.toDip(10);
		topDistance = Util.toDip(10);
		placeHolder = ImageLoaderUtil.loading_400;

	}

	@Override
	public void initView(MixStyle3ListViewHolder holder, View view, FinalDb db) {
		super.initView(holder, view, db);
		holder.click_num_tv = view.findViewById(R.id.click_num_tv);
		holder.column_info_name_tv = view.findViewById(R.id.column_info_name_tv);
	}

	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean item) {
		super.setData(holder, item);

		if (holder.click_num_tv != null) {
			Util.setText(holder.click_num_tv, item.getClick_num());
		}
		if (holder.column_info_name_tv != null) {
			Util.setText(holder.column_info_name_tv, item.getColumn_info_name());
		}

	}

	@Override
	public void setImageSize() {
		// Example: if Util.toDip(10) is 30, the width is 1080 - (30 + 30) * 2 = 960 and the height
		// is (int) (960 / 2.6) = 369.
		imgWidth = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		imgHeight = (int) (imgWidth / 2.6);
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI ui) {

		if (holder.index_layout != null) {
			// The cast requires index_layout to sit in a LinearLayout; any other parent throws
			// ClassCastException.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.index_layout.getLayoutParams();
			lp.width = imgWidth;
			lp.height = imgHeight;
			holder.index_layout.setLayoutParams(lp);
		}

		// This replaces the base resetView without calling it; for this style the play icon, when
		// present, is always made visible.
		if (holder.play_img != null) {
			setViewVisibility(holder.play_img, View.VISIBLE);

		}
	}

}
