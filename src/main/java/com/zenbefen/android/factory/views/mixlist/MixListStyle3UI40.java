/*
 * Shows the base style-3 item with a small fixed-ratio picture, 10-unit gaps on every side, and
 * extra text for publish time, click count and column name. initView looks up the two extra text
 * views, and setData fills them after the base binding. resetView sizes the picture area from the
 * values that setImageSize computed.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI40 extends MixListStyle3BaseUI {

	public static MixListStyle3UI40 getInstance(Context context) {
		return new MixListStyle3UI40(context);
	}

	public MixListStyle3UI40(Context context) {
		super(context);
		init();
	}

	private void init() {
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui40, null, false));
		outSideDistance = Util.toDip(10);
		outTopDistance = Util.toDip(10);
		sideDistance = Util.toDip(10);
		topDistance = Util.toDip(10);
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
		// A view the layout lacks is null after findViewById, so it is skipped rather than
		// dereferenced.
		if (holder.time_tv != null) {
			Util.setText(holder.time_tv, getFormatTime(item.getPublish_time()));
		}
		if (holder.click_num_tv != null) {
			Util.setText(holder.click_num_tv, item.getClick_num());
		}
		if (holder.column_info_name_tv != null) {
			Util.setText(holder.column_info_name_tv, item.getColumn_info_name());
		}
	}

	@Override
	public void setImageSize() {
		// Example: WIDTH 1080 gives (int) 302.4 = 302 wide and (int) 201.3 = 201 tall, a 3:2
		// picture.
		imgWidth = (int) (Variable.WIDTH * 0.28);
		imgHeight = (int) (imgWidth / 1.5);
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI ui) {
		// There is no super call, so only the picture container and the image are resized here,
		// and both get the same size.
		if (holder.index_layout != null) {
			holder.index_layout.getLayoutParams().width = imgWidth;
			holder.index_layout.getLayoutParams().height = imgHeight;
		}
		if (holder.index_img != null) {
			holder.index_img.getLayoutParams().width = imgWidth;
			holder.index_img.getLayoutParams().height = imgHeight;
		}
	}
}
