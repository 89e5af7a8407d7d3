/*
 * Builds a mix-list item that shows up to three equally sized pictures from the item's child_datas
 * URLs, added to what the base style-3 item already binds. setImageSize splits the width left
 * after the gaps into three tile widths with a fixed 144:196 height ratio. resetView applies that
 * height to the three holder views, and setData loads each URL at that size. initView must run
 * before setData and resetView, because both read pic_1 to pic_3 from the holder.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI3 extends MixListStyle3BaseUI {

	public static MixListStyle3UI3 getInstance(Context context){
		return new MixListStyle3UI3(context);
	}

	public MixListStyle3UI3(Context context) {
		super(context);
		init();
	}
	private void init(){
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui3, null, false));
	}

	public void initView(MixStyle3ListViewHolder holder, View view, FinalDb db) {
		super.initView(holder, view, db);
		holder.pic_1 = view.findViewById(R.id.pic_1);
		holder.pic_2 = view.findViewById(R.id.pic_2);
		holder.pic_3 = view.findViewById(R.id.pic_3);
	}

	@Override
	public void setImageSize() {
		// Example: WIDTH 1080, outSideDistance + sideDistance of 30 and Util.toDip(6) of 18 give
		// (1080 - 60 - 18) / 3 = 334 wide, and 334 * 144 / 196 = 245 tall after integer division.
		imgWidth = (Variable.WIDTH - (outSideDistance + sideDistance) * 2 - Util.toDip(6))/3;
		imgHeight = imgWidth*144/196;
	}

	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean item) {
		super.setData(holder, item);
		List<String> child_datas = item.getChild_datas();
		if (child_datas != null && child_datas.size() != 0) {
			String url = child_datas.get(0);
			holder.pic_1.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_1,placeHolder,imgWidth,imgHeight);
		} else {
			holder.pic_1.setVisibility(View.GONE);
			holder.pic_2.setVisibility(View.GONE);
			holder.pic_3.setVisibility(View.GONE);
			// Returning here skips the per-slot checks below, which would otherwise call size() on
			// a null list.
			return;
		}

		if (child_datas.size() > 1) {
			String url = child_datas.get(1);
			holder.pic_2.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_2,placeHolder,imgWidth,imgHeight);
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so the pictures that are
			// still shown keep their place and size.
			holder.pic_2.setVisibility(View.INVISIBLE);
		}

		if (child_datas.size() > 2) {
			String url = child_datas.get(2);
			holder.pic_3.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_3,placeHolder,imgWidth,imgHeight);
		} else {
			holder.pic_3.setVisibility(View.INVISIBLE);
		}
	}

	public void resetView(MixStyle3ListViewHolder holder,MixListStyle3BaseUI ui) {
		super.resetView(holder, ui);
		LinearLayout.LayoutParams pic_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, imgHeight);
		pic_params.weight = 1;
		holder.pic_1.setLayoutParams(pic_params);
		holder.pic_2.setLayoutParams(pic_params);
		holder.pic_3.setLayoutParams(pic_params);
		holder.pic_1.setPadding(0, 0, Util.toDip(2), 0);
		holder.pic_2.setPadding(Util.toDip(1), 0, Util.toDip(1), 0);
		holder.pic_3.setPadding(Util.toDip(2), 0, 0, 0);
	};

}
