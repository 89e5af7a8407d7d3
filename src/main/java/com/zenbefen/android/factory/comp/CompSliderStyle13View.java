/*
 * Shows a slider of pages in a paging view that leaves a gap at each side and between pages, with
 * a fading title, a fading brief and a fading "current/total" counter. initModuleData reads the
 * module settings and works out the page size. initBaseView inflates the layout and applies that
 * size, the margins, the page transformer and the touch handling to it. setImages keeps offscreen
 * pages alive. On each page change, changPinctureText refreshes the counter and the text from
 * either sliderDatas or titles.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Style 13 of the base slider, whose paging, timer and data fields it reuses.
 */
public class CompSliderStyle13View extends CompSliderBaseView {

    public static CompSliderStyle13View getInstance(Context context) {
        return new CompSliderStyle13View(context);
    }

    private TextSwitcher slider_title_tv, slider_num_page_tv;
    private TextSwitcher slider_brief_tv;
    private ConstraintLayout slider_title_layout;

    //模块是否显示文本内容
    private boolean slider_show_content;
    //调整两边边距
    private int slider_page_margin;
    //调整图片与图片之间的距离边距
    private int slider_page_distance;
    //调整上下间距
    private int slider_vertical_margin;
    //页面是否缩放
    private boolean slider_page_scale;

    public CompSliderStyle13View(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        // initBaseView reads width, height and the margin fields set here, so this must run first.
        // Defaults are: content shown, 2dp side margin, 8dp page gap, no vertical margin and no
        // scaling.
        super.initModuleData();
        slider_show_content = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_show_content", "1"));
        slider_page_margin = SizeUtils.dp2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_page_margin", "2")));
        slider_page_distance = SizeUtils.dp2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_page_distance", "8")));
        slider_vertical_margin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_vertical_margin", 0));
        slider_page_scale = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_page_scale", "0"));
        // Each side loses the margin plus the gap. With the defaults at density 3, that is (6 +
        // 24) * 2 = 60px, so a 1080px screen gives width 1020. An aspect ratio of 0.5 then gives
        // height 510.
        width = Variable.WIDTH - (slider_page_margin + slider_page_distance) * 2;
        height = (int) (width * ConvertUtils.toFloat(slider_aspect_ratio));
    }

    @Override
    public void initBaseView() {
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_13, null);
        slider_title_tv = slideView.findViewById(R.id.slider_title_tv);
        slider_brief_tv = slideView.findViewById(R.id.slider_brief_tv);
        slider_num_page_tv = slideView.findViewById(R.id.slider_num_page_tv);
        slider_title_layout = slideView.findViewById(R.id.slider_title_layout);
        viewPager = slideView.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnDispatchTouchEventListener(this);
        initViewPagerScroll();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same vertical margin goes above and below the whole slider.
        params.setMargins(0, slider_vertical_margin, 0, slider_vertical_margin);
        slideView.setLayoutParams(params);
        if (viewPager.getLayoutParams() != null) {
            viewPager.getLayoutParams().width = width;
            viewPager.getLayoutParams().height = height;
        }
        // The title layout gets the pager's exact size, so it can lie over the page area.
        if (slider_title_layout.getLayoutParams() != null) {
            slider_title_layout.getLayoutParams().width = width;
            slider_title_layout.getLayoutParams().height = height;
        }
        Slide13ZoomOutPageTransformer transformer = new Slide13ZoomOutPageTransformer();
        if (slider_page_scale) {
            // Scaling is only set up when the setting is on; otherwise the transformer keeps its
            // own minimum scale.
            transformer.setMinScale(0.985f);
        }
        viewPager.setPageTransformer(true, transformer);
        // The page margin equals the gap that was already taken off the width, so neighbouring
        // pages show at the edges.
        viewPager.setPageMargin(slider_page_distance);
        this.addView(slideView);

        // This replaces the listener set just after inflation. Touching down stops automatic
        // paging, and lifting the finger starts it again.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });
        initTextSwitcher();
        // The setting hides or shows the whole title block, counter included.
        if (slider_show_content) {
            Util.setVisibility(slider_title_layout, View.VISIBLE);
        } else {
            Util.setVisibility(slider_title_layout, View.GONE);
        }
    }

    @Override
    public void setImages(int count, LoadImageCallback loadImageCallback) {
        super.setImages(count, loadImageCallback);
        // With more than two pages, every page stays alive off screen; for example, count 5 gives
        // a limit of 5. With two or fewer pages, the limit is 1.
        if (count <= 2) {
            viewPager.setOffscreenPageLimit(1);
        } else {
            viewPager.setOffscreenPageLimit(count);
        }
    }

    private void initTextSwitcher() {
        // Each factory builds the views that its switcher swaps between on setText.
        slider_title_tv.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = Util.getNewTextView(getContext());
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(ColorUtil.getColor("#ffffffff"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                tv.getPaint().setFakeBoldText(true);
                return tv;
            }
        });

        slider_brief_tv.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = Util.getNewTextView(getContext());
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(ColorUtil.getColor("#ffffffff"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                return tv;
            }
        });

        // No colour is set here, because the counter's colours come from spans in
        // changPinctureText.
        slider_num_page_tv.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = Util.getNewTextView(getContext());
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                return tv;
            }
        });
        // The three switchers share one fade-in and one fade-out animation.
        Animation in = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_out);

        slider_title_tv.setInAnimation(in);
        slider_title_tv.setOutAnimation(out);
        slider_brief_tv.setInAnimation(in);
        slider_brief_tv.setOutAnimation(out);
        slider_num_page_tv.setInAnimation(in);
        slider_num_page_tv.setOutAnimation(out);
    }

    @Override
    public void changPinctureText() {
        super.changPinctureText();
        int index = getRealPosition();
        // The total subtracts two from mCount unless mCount is 2 or less, in which case it is 1.
        // For example, mCount 5 with real index 0 gives "1/3".
        String key = ConvertUtils.toString(mCount <= 2 ? 1 : mCount - 2);
        String position = ConvertUtils.toString(1 + index);
        StringBuilder str = new StringBuilder();
        str.append(position);
        str.append("/");
        str.append(key);
        SpannableString spanstr = new SpannableString(str);
        ForegroundColorSpan span0 = new ForegroundColorSpan(ColorUtil.getColor("#FFFFFF"));
        // In "1/3", the "1" is white. The "/3" part is grey and drawn at half size.
        spanstr.setSpan(span0, 0, position.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(ColorUtil.getColor("#999999"));
        spanstr.setSpan(span1, position.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan span2 = new RelativeSizeSpan(0.5f);
        spanstr.setSpan(span2, position.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (slider_num_page_tv != null)
            slider_num_page_tv.setText(spanstr);
        // With slider data, the bean is looked up by the pager's raw current item rather than the
        // real index. The title text is only set when showTitle is true.
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            SliderDataBean dataBean = sliderDatas.get(viewPager.getCurrentItem());
            if (dataBean != null) {
                slider_title_tv.setText(dataBean.getTitle());
                slider_brief_tv.setText(dataBean.getBrief());
            }
        } else if (titles != null && slider_title_tv != null && showTitle) {
            // A copy is made so that titles stays unchanged. The first entry is dropped unless
            // there is exactly one page, and then the real index selects the title.
            List<String> list = new ArrayList<String>();
            list.addAll(titles);
            if (mCount != 1) {
                list.remove(0);
            }
            String value = list.get(index);
            slider_title_tv.setText(value);
        }
    }
}
