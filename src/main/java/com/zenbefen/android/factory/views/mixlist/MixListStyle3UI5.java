/*
 * Shows the base style-3 item with one large picture and two smaller ones from child_datas.
 * setImageSize gives the large picture 60% of the screen width plus Util.toDip(4), with half the
 * screen width as its height. Each small picture gets the remaining width and half that height, so
 * the two small ones together match the large one's height. resetView applies these sizes and
 * paddings, and setData loads each URL at its slot's size.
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

public class MixListStyle3UI5 extends MixListStyle3BaseUI {

	public static MixListStyle3UI5 getInstance(Context context){
		return new MixListStyle3UI5(context);
	}

	public MixListStyle3UI5(Context context) {
		super(context);
		init();
	}
	private void init(){
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui5, null, false));
	}

	public void initView(MixStyle3ListViewHolder holder, View view, FinalDb db) {
		super.initView(holder, view, db);
		holder.pic_1 = view.findViewById(R.id.pic_1);
		holder.pic_2 = view.findViewById(R.id.pic_2);
		holder.pic_3 = view.findViewById(R.id.pic_3);
	}

	/**
	 * Size of the large first picture; the base's imgWidth and imgHeight hold the size shared by
	 * the two small ones.
	 */
	private int imgWidthBig,imgHeightBig;
	@Override
	public void setImageSize() {
		imgWidthBig = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
		imgHeightBig = Variable.WIDTH/2;

		// Example: WIDTH 1080 and gaps summing to 30 give a large picture of 648 + Util.toDip(4),
		// say 660, by 540, and small ones of 1080 - 60 - 660 = 360 by 270.
		imgWidth = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - imgWidthBig;
		imgHeight = imgHeightBig/2;
	}

	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean item) {
		super.setData(holder, item);
		List<String> child_datas = item.getChild_datas();
		if (child_datas != null && child_datas.size() != 0) {
			String url = child_datas.get(0);
			holder.pic_1.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_1,placeHolder,imgWidthBig,imgHeightBig);
		} else {
			holder.pic_1.setVisibility(View.GONE);
			holder.pic_2.setVisibility(View.GONE);
			holder.pic_3.setVisibility(View.GONE);
			return;
		}

		if (child_datas.size() > 1) {
			String url = child_datas.get(1);
			holder.pic_2.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, url, holder.pic_2,placeHolder,imgWidth,imgHeight);
		} else {
			// INVISIBLE keeps the slot's space, so the other pictures stay in place.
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
	
	@Override
	public void resetView(MixStyle3ListViewHolder holder,MixListStyle3BaseUI ui) {
		super.resetView(holder, ui);
		
		LinearLayout.LayoutParams pic_params1 = new LinearLayout.LayoutParams(
				imgWidthBig, imgHeightBig);
		LinearLayout.LayoutParams pic_params2 = new LinearLayout.LayoutParams(
				imgWidth, imgHeight);
		holder.pic_1.setLayoutParams(pic_params1);
		holder.pic_2.setLayoutParams(pic_params2);
		// pic_2 and pic_3 share one LayoutParams instance, so a later change to it affects both.
		holder.pic_3.setLayoutParams(pic_params2);
		holder.pic_1.setPadding(0, 0, Util.toDip(2), 0);
		holder.pic_2.setPadding(Util.toDip(1), 0, 0,(int)(Variable.DESITY * 1.5));
		holder.pic_3.setPadding(Util.toDip(1), (int)(Variable.DESITY * 1.5), 0, 0);
	};

}
