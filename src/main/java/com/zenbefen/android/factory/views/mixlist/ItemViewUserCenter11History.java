/*
 * Renders one row of a history list, fed either a locally saved browse record or a cloud history
 * record. The constructor inflates the row body and a divider, initView binds the two views this
 * layout adds, setType and setData fill the row, and setListener opens the entry's detail. setData
 * reads the timestamp according to the bean's type and compares it with getDayBegin to choose a
 * time-only or date-only label. Inherited flags (showLogoImage, showComment, showClick,
 * sourceLabelIsLeft) decide which marks and counters appear.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemViewUserCenter11History extends BaseItemView {

	private boolean isFavor;

	private String hgOutlinkvod = "vod/VideoDetail";
	private String hgOutlinknews = "news/NewsDetail";
	private String hgOutlinktuji = "tuji/PhotosDetail";

	public ItemViewUserCenter11History(Context context) {
		super(context);
		init();
	}

	public static ItemViewUserCenter11History getInstance(Context context) {
		return new ItemViewUserCenter11History(context);
	}

	private void init() {
		// The body is added before the divider, so it is child 0 and the divider sits beneath it;
		// with a null parent the layouts' root layout_ attributes are not applied.
		addView(LayoutInflater.from(context).inflate(R.layout.view_39, null));
		addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
		default_line_color = Variable.DividerColor;
	}

	@Override
	public void initView(ListViewHolder holder, View view, FinalDb fdb) {
		super.initView(holder, view, fdb);
		// The superclass binds the shared views; only the history play icon and picture-count
		// label come from this layout.
		holder.history_tuji_num = view.findViewById(R.id.history_tuji_num);
		holder.history_play_img = view.findViewById(R.id.history_play_img);
	}

	@Override
	public boolean showLeftMarkIcon() {
		if (showLogoImage == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The comment count shows on the left only when showComment is 1 and sourceLabelIsLeft is "1".
	 * Both right-hand counters are always off, so counters can only appear on the left.
	 */
	@Override
	public boolean showLeftCommentNum() {
		if (showComment == 1 && "1".equals(sourceLabelIsLeft)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean showLeftClickNum() {
		if (showClick == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean showRightClickNum() {
		return false;
	}

	@Override
	public boolean showRightCommentNum() {
		return false;
	}

	@Override
	public void setType(ListViewHolder holder) {
		super.setType(holder);

		// Skipped entirely when the layout has no left_mark_icon, which leaves time_tv as the
		// superclass set it.
		if (holder.left_mark_icon != null) {
			String module_id = itemBaseBean.getModule_id();
			setViewVisibility(holder.time_tv, View.VISIBLE);

			if (showLogoImage == 1) {
				// A "special" entry shows the special mark instead of the time, so time_tv is
				// hidden here; a recycled row shows it again above.
				if (module_id.startsWith("special") && "1".equals(sourceLabelIsLeft)) {
					setViewVisibility(holder.left_mark_icon, View.VISIBLE);
					ThemeUtil.setImageResource(context, holder.left_mark_icon, R.drawable.default_list_special);
					setViewVisibility(holder.time_tv, View.GONE);
				} else {
					setViewVisibility(holder.left_mark_icon, View.GONE);
				}
			} else {
				setViewVisibility(holder.left_mark_icon, View.GONE);
			}
		}
	}

	@Override
	public void setData(ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);

		// Module checks here use startsWith, so an id such as "vod…" also matches. A recycled row
		// hides the icon that the new entry does not use.
		if (data.getModule_id().startsWith("vod")) {
			setViewVisibility(holder.history_play_img, View.VISIBLE);
		} else {
			setViewVisibility(holder.history_play_img, View.GONE);
		}

		if (data.getModule_id().startsWith("tuji")) {
			setViewVisibility(holder.history_tuji_num, View.VISIBLE);
			// Only a cloud record carries a picture count; an empty child_num is shown as "0".
			if (itemBaseBean instanceof CloudHistoryBean) {
				String tuji_num = "0";
				if (!TextUtils.isEmpty(((CloudHistoryBean) itemBaseBean).getChild_num())) {
					tuji_num = ((CloudHistoryBean) itemBaseBean).getChild_num();
				}
				Util.setText(holder.history_tuji_num, tuji_num);
			}
		} else {
			setViewVisibility(holder.history_tuji_num, View.GONE);
		}

		// A nonzero indexPicRadian selects the rounded loader. An entry without a cloud picture
		// gets the placeholder, which also clears a recycled row's old image.
		if (itemBaseBean instanceof CloudHistoryBean && ((CloudHistoryBean) itemBaseBean).getIndexpicBean() != null) {
			if (indexPicRadian != 0) {
				ImageLoaderUtil.loadingCircleImage(context,
						((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl(), holder.index_img,
						index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
			} else {
				ImageLoaderUtil.loadingImg(context, ((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl(),
						holder.index_img, placeIndexpic, index_pic_width, index_pic_height);
			}
		} else {
			ThemeUtil.setImageResource(context, holder.index_img, placeIndexpic);
		}

		// Stays 0 for any other bean type. A browse record's save time is used as milliseconds as
		// it is, while a cloud create_time is in seconds: "1500" becomes 1500000 ms.
		long create_time = 0;
		if (data instanceof BrowseHistoryBean) {
			create_time = ((BrowseHistoryBean) data).getSaveTime();
		} else if (data instanceof CloudHistoryBean) {
			create_time = Long.parseLong(((CloudHistoryBean) data).getCreate_time()) * 1000;
		}

		// The threshold is the start of today: today's entries show "HH:mm", anything older shows
		// "yyyy/MM/dd".
		if (create_time > getDayBegin()) {
			Util.setText(holder.time_tv, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(create_time)));
		} else {
			Util.setText(holder.time_tv, new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(create_time)));
		}

		// Each setData call replaces the listener, so the button shares the entry most recently
		// bound to this row; the share target name is the module's "ename" value, defaulting to
		// "".
		if (holder.action_more != null) {
			setViewVisibility(holder.action_more, View.VISIBLE);
			holder.action_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data == null) {
						return;
					}
					Go2Util.goShareActivity(context,
							ConfigureUtils.getMultiValue(module_data, "ename", ""),
							getShareBundle(data, "", false), null);
				}
			});
		}
	}

	@Override
	public void setImageSize() {
		// resetView copies these sizes onto index_layout.
		index_pic_width = Util.toDip(87);
		index_pic_height = Util.toDip(69);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		// index_layout's parent must be a RelativeLayout, or the cast fails.
		if (holder.index_layout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			params.width = index_pic_width;
			params.height = index_pic_height;

			holder.index_layout.setLayoutParams(params);
		}
	}

	@Override
	public void setListener(ListViewHolder holder) {
		// Go2Util.join builds the in-app link from the module id and these three values; goTo also
		// gets the entry's outlink, an empty string and no bundle.
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", itemBaseBean.getId());
		param.put("title", itemBaseBean.getTitle());
		param.put("content_fromid", itemBaseBean.getContent_fromid());
		String hgOutlink = Go2Util.join(itemBaseBean.getModule_id(), "", param);
		Go2Util.goTo(context, hgOutlink, itemBaseBean.getOutlink(), "", null);
	}

	@Override
	protected boolean isReaded() {
		return false;
	}

	@Override
	public boolean showActionMoreIcon() {
		return true;
	}

	/**
	 * Midnight of today in the default time zone plus 1 ms, because MILLISECOND is set to 1. With
	 * the strict > test in setData, an entry at midnight or midnight+1 ms shows the date, and one
	 * at midnight+2 ms shows "HH:mm".
	 */
	public Long getDayBegin() {
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.MILLISECOND, 1);
		return todayStart.getTimeInMillis();
	}
}
