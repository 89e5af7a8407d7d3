/*
 * Slider variant that lays a pager over a full-size background block and shows a current-page
 * number, a total count, a title and an ad badge. initModuleData reads sizes and colours from
 * module_data first; initBaseView then inflates the layout and applies them. changPinctureText
 * refreshes the number, title and badge from either sliderDatas or the plain titles list. Touches
 * on the pager call setPageStop on press and setPageStart on release.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播Style6
 */
public class CompSliderStyle6View extends CompSliderBaseView {
    /**
     * Found in the inflated layout by initBaseView and null until then, so the text updates depend
     * on that method having run.
     */
    private TextView slider_num_page;
    private TextView slider_num_count;
    private TextView titleView;
    private TextView mark_ad_tv;

    /**
     * Pixel value converted from the configured dp number (default 3), applied to both the left
     * and right edges of slideView.
     */
    private int slider_horizontal_margin;//左右margin

    /**
     * Sizes default to 1 and are passed to setTextSize as they are.
     */
    private int total_number_font_size;
    private int total_number_textColor;
    private int current_page_font_size;
    private int current_page_text_color;
    private int listBackgroundColor;

    public static CompSliderStyle6View getInstance(Context context) {
        return new CompSliderStyle6View(context);
    }

    public CompSliderStyle6View(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        listBackgroundColor = ModuleData.getListBgColor(module_data);
        slider_horizontal_margin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 3));

        total_number_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/total_number_font_size", 1);
        total_number_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/total_number_textColor", "#000000");
        current_page_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/current_page_font_size", 1);
        current_page_text_color = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/current_page_text_color", "#ff00b0ff");
    }

    @Override
    public void initBaseView() {
        // slideView must exist before super.initBaseView() runs, and viewPager is only used after
        // that call returns, so keep this order.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view_6, null);
        super.initBaseView();

        // The pager is 20 dp (through Util.dip2px) shorter than the component but keeps the full
        // width, e.g. a height of 600 px at density 3 gives a 540 px pager.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height - Util.dip2px(20.0F)));
        slider_num_page = slideView.findViewById(R.id.slider_num_page);
        slider_num_count = slideView.findViewById(R.id.slider_num_count);
        titleView = slideView.findViewById(R.id.slider_title);
        mark_ad_tv = slideView.findViewById(R.id.mark_ad_tv);

        // The outer view keeps the full width and adds the margin on both sides, so it takes width
        // plus twice the margin in its parent.
        RelativeLayout.LayoutParams slidelayoutParam = new RelativeLayout.LayoutParams(width, height);
        slidelayoutParam.setMargins(slider_horizontal_margin, 0, slider_horizontal_margin, 0);
        slideView.setBackgroundColor(listBackgroundColor);
        slideView.setLayoutParams(slidelayoutParam);

        titleView.setTextColor(title_textColor);
        titleView.setTextSize(title_font_size);
        slider_num_page.setTextSize(current_page_font_size);
        slider_num_page.setTextColor(current_page_text_color);
        slider_num_page.setTextSize(current_page_font_size);
        slider_num_count.setTextSize(total_number_font_size);
        slider_num_count.setTextColor(total_number_textColor);

        addView(slideView);

        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                CompSliderStyle6View.this.setPageStop();
            }

            @Override
            public void onTouchUp() {
                CompSliderStyle6View.this.setPageStart(getContext());

            }
        });
    }


    @Override
    public void initTitleLayout() {
        // With slider data, the title follows showTitle alone; without it, the title is shown only
        // when the titles list is also non-empty.
        if (sliderDatas != null && sliderDatas.size() > 0) {
            if (showTitle) {
                Util.setVisibility(titleView, VISIBLE);
            } else {
                Util.setVisibility(titleView, GONE);
            }
        }else{
            if (showTitle && titles != null && titles.size() > 0){
                Util.setVisibility(titleView, VISIBLE);
            }else{
                Util.setVisibility(titleView, GONE);
            }
        }
    }

    @Override
    public void changPinctureText() {
        // Shown as 1-based, so real position 0 displays "1" next to the total: mCount less the two wrap-around pages.
        int size = getRealPosition();
        // Example: mCount 5 shows "3"; an mCount of 1 or 2 shows "1".
        slider_num_count.setText("" + (mCount <= 2 ? 1 : mCount - 2));
        slider_num_page.setText(String.valueOf((size + 1)));
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (titleView != null) {
                SliderDataBean sliderDataBean = sliderDatas.get(viewPager.getCurrentItem());
                if (sliderDataBean != null) {
                    String title = sliderDataBean.getTitle();
                    // An empty or null title clears the text instead of leaving the previous
                    // page's title.
                    titleView.setText(!TextUtils.isEmpty(title) ? title : "");
                    // Each ad field of the bean overrides the view-wide default (adTextFontSize,
                    // adTextColor, adBackgroundCorner, adBackgroundColor) only when present, and
                    // the text falls back to the slider_ad string; non-ad items hide the badge so
                    // it never carries over from an earlier page.
                    if (sliderDataBean.isAd()) {
                        String ad_text = sliderDataBean.getAd_text();
                        String ad_textFontSize = sliderDataBean.getAd_textFontSize();
                        String ad_bgColor = sliderDataBean.getAd_bgColor();
                        String ad_textColor = sliderDataBean.getAd_textColor();
                        String ad_bgCorner = sliderDataBean.getAd_bgCorner();

                        mark_ad_tv.setText(TextUtils.isEmpty(ad_text) ? Util.getString(R.string.slider_ad) : ad_text);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(ad_textFontSize, adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(ad_textColor) ? adTextColor : ColorUtil.getColor(ad_textColor));
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(ad_bgCorner, adBackgroundCorner), TextUtils.isEmpty(ad_bgColor) ? adBackgroundColor : ColorUtil.getColor(ad_bgColor), 0, 0));

                        Util.setVisibility(mark_ad_tv, VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, GONE);
                    }
                }
            }
        } else if (titles != null && titleView != null && showTitle) {
            // Copied first so that removing an entry leaves titles itself unchanged between calls.
            List<String> tempTitles = new ArrayList<>();
            tempTitles.addAll(titles);
            // Unless mCount is 1, the first entry is dropped and the rest is indexed by the real
            // position: with five titles, real position 2 reads the fourth original entry.
            if (mCount != 1) {
                tempTitles.remove(0);
            }
            String title = tempTitles.get(size);
            titleView.setText(title);
        }
        // The base update runs after the number, title and badge are set.
        super.changPinctureText();

    }
}
