/*
 * Card variant that adds mix_style3_ui2 as child 0, uses the loading_400 placeholder and sizes its
 * picture from Variable.WIDTH.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

public class MixListStyle3UI2 extends MixListStyle3BaseUI {

	public MixListStyle3UI2(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI2 getInstance(Context context) {
		return new MixListStyle3UI2(context);
	}

	private void init() {
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui2, null, false));
		placeHolder = ImageLoaderUtil.loading_400;
	}

	@Override
	public void setImageSize() {
		// Subtracts both outer margins and both paddings: a WIDTH of 1080 with a 30 margin and 0
		// padding gives 1020 wide. The height is half of WIDTH, here 540.
		imgWidth = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		imgHeight = Variable.WIDTH / 2;
	}
}
