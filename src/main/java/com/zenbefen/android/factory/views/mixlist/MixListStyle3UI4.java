/*
 * Shows the base style-3 item with one wide picture and the loading_400 placeholder, and adds no
 * binding beyond the base class.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

public class MixListStyle3UI4 extends MixListStyle3BaseUI {

	public static MixListStyle3UI4 getInstance(Context context){
		return new MixListStyle3UI4(context);
	}

	public MixListStyle3UI4(Context context) {
		super(context);
		init();
	}
	private void init(){
		addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui4, null, false));
		placeHolder = ImageLoaderUtil.loading_400;
	}

	@Override
	public void setImageSize() {
		// Example: WIDTH 1080 and side gaps summing to 30 give 1080 - 60 = 1020 wide and 540 tall;
		// the height ignores the gaps.
		imgWidth = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		imgHeight = Variable.WIDTH / 2;
	}

}
