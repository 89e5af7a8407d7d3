/*
 * Base card for a mixed content list, filling a MixStyle3ListViewHolder from an ItemBaseBean.
 * initView binds the holder's views and makes a tap on the row call setListener. setData stores
 * the bean and fills title, source, click count, picture, time, ad mark and a state badge.
 * setListener navigates and then records the entry as read. Subclasses add their layout as child 0
 * and set imgWidth and imgHeight in setImageSize, and resetView applies those sizes with margins,
 * padding and a background. setListener, setReaded and isReaded read the bean stored by setData,
 * so setData must run first.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3BaseUI extends FrameLayout implements IMixListStyle3BaseUI {

	protected FinalDb fdb;
	protected Context mContext;
	/**
	 * Inner padding of child 0, applied in resetView; nothing here sets it, so it stays 0 unless a
	 * subclass assigns it.
	 */
	protected int sideDistance;
	protected int topDistance;
	protected int title_color;
	protected int imgHeight;
	protected int imgWidth;
	protected int placeHolder;

	/**
	 * Outer side and top margins of child 0; resetView gives no bottom margin.
	 */
	protected int outSideDistance = Util.toDip(10);
	protected int outTopDistance = Util.toDip(10);

	protected int showClick = 1;
	/**
	 * Radius used by setSolideBg for the state badge.
	 */
	protected int corner = Util.dip2px(8);
	private String sign;
	private ItemBaseBean itemBaseBean;

	public MixListStyle3BaseUI(Context context) {
		super(context);
		this.mContext = context;
		this.placeHolder = ImageLoaderUtil.loading_50;
		this.title_color = Color.BLACK;
	}

	@Override
	public void initView(final MixStyle3ListViewHolder holder, View view, FinalDb fdb) {
		this.fdb = fdb;
		holder.mark_ad = view.findViewById(R.id.mark_ad_tv);
		holder.title_tv = view.findViewById(R.id.title_tv);
		holder.index_img = view.findViewById(R.id.index_img);
		holder.play_img = view.findViewById(R.id.play_img);
		holder.click_num_tv = view.findViewById(R.id.click_num_tv);
		holder.time_tv = view.findViewById(R.id.time_tv);
		holder.click_icon = view.findViewById(R.id.click_icon);
		holder.time_icon = view.findViewById(R.id.time_icon);
		holder.source_tv = view.findViewById(R.id.source_tv);
		holder.index_layout = view.findViewById(R.id.index_layout);
		holder.tuji_num = view.findViewById(R.id.tuji_num);
		holder.zan_icon = view.findViewById(R.id.zan_icon);
		holder.zan_num_tv = view.findViewById(R.id.zan_num_tv);
		holder.play_state_tv = view.findViewById(R.id.play_state_tv);

		// The listener reads the itemBaseBean field when tapped, so it acts on whatever entry
		// setData bound last.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(holder);
			}
		});
	}

	@Override
	public boolean setReaded() {
		ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());

		BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
				itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
				itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(), "");
		return true;
	}

	@Override
	public boolean isReaded() {
		return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
	}

	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean data) {
		this.itemBaseBean = data;
		boolean isReaded = isReaded();
		Util.setText(holder.title_tv, data.getTitle());
		// Read entries take the list_item_after_click color; the rest take title_color, black by
		// default.
		if (isReaded) {
			holder.title_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
		} else {
			holder.title_tv.setTextColor(title_color);
		}

		// 来源
		if (holder.source_tv != null) {
			if (!TextUtils.isEmpty(data.getSource())) {
				Util.setText(holder.source_tv, data.getSource());
				Util.setVisibility(holder.source_tv, View.VISIBLE);
			} else {
				Util.setVisibility(holder.source_tv, View.GONE);
			}
		}

		// The count needs showClick == 1 and a value that is neither empty nor "0"; "0" hides both
		// the number and its icon.
		if (showClick == 1 && !TextUtils.isEmpty(data.getClick_num())
				&& !TextUtils.equals(data.getClick_num(), "0")) {
			Util.setText(holder.click_num_tv, data.getClick_num());
			Util.setVisibility(holder.click_num_tv, View.VISIBLE);
			Util.setVisibility(holder.click_icon, View.VISIBLE);
		} else {
			Util.setVisibility(holder.click_num_tv, View.GONE);
			Util.setVisibility(holder.click_icon, View.GONE);
		}

		if (holder.index_img != null) {
			holder.index_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtil.loadingImg(mContext, data.getImgUrl(), holder.index_img, placeHolder, imgWidth,
					imgHeight);
		}
		if (holder.tuji_num != null) {
			// "0" hides the label; "12" shows "12图".
			if (data.getTuji_num().equals("0")) {
				Util.setVisibility(holder.tuji_num, View.GONE);
			} else {
				Util.setVisibility(holder.tuji_num, View.VISIBLE);
				Util.setText(holder.tuji_num, data.getTuji_num() + "图");
			}
		}

		if (holder.zan_num_tv != null) {
			Util.setVisibility(holder.zan_num_tv, View.GONE);
			Util.setVisibility(holder.zan_icon, View.GONE);
		}

		if (holder.play_img != null) {
			// Needs an exact "vod" module id. The state badge below can still show the icon for
			// other modules.
			if (TextUtils.equals("vod", data.getModule_id())) {
				Util.setVisibility(holder.play_img, View.VISIBLE);
			} else {
				Util.setVisibility(holder.play_img, View.GONE);
			}
		}

		// If DataConvertUtil throws NumberFormatException, the raw publish_time is shown as it is.
		try {
			Util.setText(holder.time_tv, DataConvertUtil.standard_MixList(data.getPublish_time(), "yyyy-MM-dd HH:mm:ss"));
		} catch (NumberFormatException e) {
			Util.setText(holder.time_tv, data.getPublish_time());
		}

		// Runs after source, click count and time were set, so an ad hides them all. For a non-ad
		// they keep the state chosen above in this call. The label is card_mark, or the built-in
		// 广告 text when card_mark is empty.
		if (data.isAd()) {
			Util.setVisibility(holder.mark_ad, View.VISIBLE);
			Util.setVisibility(holder.time_tv, View.GONE);
			Util.setVisibility(holder.time_icon, View.GONE);
			Util.setVisibility(holder.click_icon, View.GONE);
			Util.setVisibility(holder.source_tv, View.GONE);
			Util.setVisibility(holder.click_num_tv, View.GONE);
			Util.setText(holder.mark_ad,
					!TextUtils.isEmpty(itemBaseBean.getCard_mark()) ? itemBaseBean.getCard_mark() : "广告");
		} else {
			Util.setVisibility(holder.mark_ad, View.GONE);
			Util.setVisibility(holder.time_tv, View.VISIBLE);
		}

		if (holder.play_state_tv != null) {

			String module = itemBaseBean.getModule_id();
			String starttime = itemBaseBean.getStart_time();
			String endtime = itemBaseBean.getEnd_time();
			long currenttime = System.currentTimeMillis();
			// Both times are in seconds and both are parsed before the "0" check, so both must be
			// numeric even when the module branch is used.
			long starttime_l = Long.parseLong(starttime) * 1000;
			long endtime_l = Long.parseLong(endtime) * 1000;

			setViewVisibility(holder.play_state_tv, View.VISIBLE);
			// A "0" start or end time means there is no schedule, so the badge shows the module
			// kind instead; unknown modules hide it.
			if ("0".equals(starttime) || "0".equals(endtime)) {
				switch (module) {
				case "vod":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_video));
					setSolideBg(holder.play_state_tv, Color.parseColor("#5b5c5c"), corner);
					if (holder.play_img != null) {
						setViewVisibility(holder.play_img, View.VISIBLE);
					}
					break;
				case "special":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_special));
					setSolideBg(holder.play_state_tv, Color.parseColor("#daa320"), corner);
					break;
				case "tuji":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_tuji));
					setSolideBg(holder.play_state_tv, Color.parseColor("#13b3f5"), corner);
					break;
				default:
					setViewVisibility(holder.play_state_tv, View.GONE);
					break;
				}
			} else {
				// With start "100" and end "200" the window is 100000 to 200000 ms. Before it the
				// badge shows mix_yugao, and after it mix_huikan. Inside it, both ends included,
				// the badge shows mix_live. Both of the later states also show the play icon.
				if (currenttime < starttime_l) {
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_yugao));
					setSolideBg(holder.play_state_tv, Color.parseColor("#13b3f5"), corner);
				} else if (currenttime > endtime_l) {
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_huikan));
					setSolideBg(holder.play_state_tv, Color.parseColor("#04bdc9"), corner);
					if (holder.play_img != null) {
						setViewVisibility(holder.play_img, View.VISIBLE);
					}
				} else {
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_live));
					setSolideBg(holder.play_state_tv, Color.parseColor("#fd8f02"), corner);
					if (holder.play_img != null) {
						setViewVisibility(holder.play_img, View.VISIBLE);
					}
				}
			}

		}
	}

	@Override
	public void setCssid(String cssid) {

	}

	@Override
	public void setModuleData(String sign, Map<String, String> data) {
		this.sign = sign;
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseView) {
		// Changes the existing layout params in place, and does not call setLayoutParams.
		if (holder.index_layout != null) {
			holder.index_layout.getLayoutParams().width = imgWidth;
			holder.index_layout.getLayoutParams().height = imgHeight;
		}

		// baseView must already hold its layout as child 0, or baseItemView is null.
		View baseItemView = baseView.getChildAt(0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);

		baseItemView.setPadding(sideDistance, topDistance, sideDistance, topDistance);
		baseItemView.setLayoutParams(params);
		baseItemView.setBackgroundResource(R.drawable.mxu_jichu_sytle2_bg);

		if (holder.index_img != null) {
			holder.index_img.getLayoutParams().width = imgWidth;
			holder.index_img.getLayoutParams().height = imgHeight;
		}
	}

	@Override
	public void setListener(MixStyle3ListViewHolder holder) {
		// The statistics call is made only for entries with an outlink.
		if (!TextUtils.isEmpty(itemBaseBean.getOutlink())) {
			NewsJsonUtil.onNewsStatiticsAction(mContext, itemBaseBean);
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("title", itemBaseBean.getTitle());
		param.put("content_fromid", itemBaseBean.getContent_fromid());
		Bundle bundle = new Bundle();
		bundle.putString("sign_of_draft", sign);
		bundle.putString("id", itemBaseBean.getId());
		String hgOutlink = Go2Util.join(itemBaseBean.getModule_id(), "", param);
		Go2Util.goTo(mContext, hgOutlink, itemBaseBean.getOutlink(), "", bundle);

		// The entry is marked read and its title recolored after navigation has started.
		boolean readed = setReaded();
		if (readed && holder.title_tv != null) {
			holder.title_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
		}
	}

	public void setSolideBg(View view, int color, int corner) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// All eight radii are equal, so every corner is rounded by the same amount.
		float corners[] = new float[] { corner, corner, corner, corner, corner, corner, corner, corner };
		drawable.setCornerRadii(corners);
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * Sizes stay 0 unless a subclass overrides this.
	 */
	@Override
	public void setImageSize() {

	}

	protected String getFormatTime(String times) {
		// Same conversion as the time label in setData; on NumberFormatException the input is
		// returned unchanged.
		try {
			times = DataConvertUtil.standard_MixList(times, "yyyy-MM-dd HH:mm:ss");
		} catch (NumberFormatException e) {

		}
		return times;
	}

	public void setViewVisibility(View view, int type) {
		// Accepts null and calls setVisibility only when the visibility actually changes.
		if (view != null && view.getVisibility() != type) {
			view.setVisibility(type);
		}
	}
}
