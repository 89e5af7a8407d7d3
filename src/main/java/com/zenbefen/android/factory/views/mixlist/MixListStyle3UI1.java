/*
 * Card variant that adds mix_style3_ui1 as child 0 and turns off the click count. setImageSize
 * makes the picture Util.toDip(115) wide, with its height scaled by 170/230.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;

public class MixListStyle3UI1 extends MixListStyle3BaseUI {

	public MixListStyle3UI1(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI1 getInstance(Context context) {
		return new MixListStyle3UI1(context);
	}

	private void init() {
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui1, null, false));
		showClick = 0;
	}

	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean data) {
		super.setData(holder, data);
	}

	@Override
	public void setImageSize() {
		imgWidth = Util.toDip(115);
		// Integer math multiplies first: a width of 115 gives 19550 / 230 = 85.
		imgHeight =imgWidth * 170 / 230;
	}

}
