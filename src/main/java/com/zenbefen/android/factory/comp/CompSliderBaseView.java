package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the picture sliders. A module page calls setModuleData (which runs initModuleData and
 * initBaseView) and then setSliderData.
 * <p>
 * Pages wrap around: with n > 1 pictures the pager holds n + 2 pages, [n-1, 0, 1, ..., n-1, 0], and
 * settling on either end page jumps to the picture it repeats. mCount counts the pager's pages.
 */
public class CompSliderBaseView extends RelativeLayout
        implements ViewPager.OnPageChangeListener, SlideViewPager.OnDispatchTouchEventListener {

    /** Milliseconds between automatic page turns, and the duration of one turn. */
    private static final int TURN_DELAY = 4000;
    private static final int TURN_DURATION = 600;

    protected Map<String, String> module_data;
    protected int width;
    protected int height;
    /** Height over width, e.g. "0.5". */
    protected String slider_aspect_ratio;
    protected int title_textColor;
    protected int title_font_size;
    protected int adTextFontSize;
    protected int adTextColor;
    protected int adBackgroundColor;
    protected int adBackgroundCorner;

    protected View slideView;
    protected SlideViewPager viewPager;
    protected int mCount;
    /** Kept in the pager's order, wrap-around pages included. */
    protected List<SliderDataBean> sliderDatas;
    protected List<String> titles;
    protected boolean showTitle;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, TURN_DELAY);
        }
    };

    private final Runnable wrapAround = new Runnable() {
        @Override
        public void run() {
            int item = viewPager.getCurrentItem();
            if (mCount > 1 && (item == 0 || item == mCount - 1)) {
                viewPager.setCurrentItem(getRealPosition() + 1, false);
            }
        }
    };

    public CompSliderBaseView(Context context) {
        super(context);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
        initBaseView();
    }

    /**
     * Hands over count pictures with their data beans (or, without beans, their titles).
     */
    public void setSliderData(int count, List<SliderDataBean> datas, List<String> titles, boolean showTitle,
            LoadImageCallback loadImageCallback) {
        this.sliderDatas = withWrapPages(datas);
        this.titles = withWrapPages(titles);
        this.showTitle = showTitle;
        initTitleLayout();
        setImages(count, loadImageCallback);
    }

    private static <T> List<T> withWrapPages(List<T> list) {
        if (list == null || list.size() < 2) {
            return list;
        }
        List<T> pages = new ArrayList<T>();
        pages.add(list.get(list.size() - 1));
        pages.addAll(list);
        pages.add(list.get(0));
        return pages;
    }

    /**
     * The size (screen width, times slider_aspect_ratio for the height), the title and ad styles.
     */
    public void initModuleData() {
        width = Variable.WIDTH;
        slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.5");
        height = (int) (width * ConvertUtils.toFloat(slider_aspect_ratio));
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#333333");
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 15);
        adTextFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/ad_textFontSize", 10);
        adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/ad_textColor", "#ffffff");
        adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/ad_bgColor", "#ff6a00");
        adBackgroundCorner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/ad_bgCorner", 4);
    }

    /**
     * Uses the slideView a subclass set (it must hold R.id.viewpager).
     */
    public void initBaseView() {
        viewPager = slideView.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnDispatchTouchEventListener(this);
        initViewPagerScroll();
    }

    /**
     * Builds the pages for count pictures and asks the callback for each page's picture.
     */
    public void setImages(int count, final LoadImageCallback loadImageCallback) {
        mCount = count > 1 ? count + 2 : count;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loadImageCallback.loadImage(realPosition(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mCount > 1) {
            // Selecting the first picture runs changPinctureText through onPageSelected.
            viewPager.setCurrentItem(1, false);
        } else if (mCount == 1) {
            changPinctureText();
        }
        setPageStart(getContext());
    }

    /**
     * The 0-based picture index of the page shown.
     */
    public int getRealPosition() {
        return realPosition(viewPager.getCurrentItem());
    }

    private int realPosition(int item) {
        if (mCount <= 1) {
            return item;
        }
        int pictures = mCount - 2;
        return (item - 1 + pictures) % pictures;
    }

    /**
     * Runs on every page change; subclasses show the counter and title of the page.
     */
    public void changPinctureText() {
    }

    /**
     * Subclasses show or hide their title views.
     */
    public void initTitleLayout() {
    }

    /**
     * Sets the paging speed: every turn takes TURN_DURATION.
     */
    public void initViewPagerScroll() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, TURN_DURATION);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own speed.
        }
    }

    /**
     * Turns to the next page every TURN_DELAY, when there is more than one picture.
     */
    public void setPageStart(Context context) {
        handler.removeCallbacks(turnPage);
        if (mCount > 1) {
            handler.postDelayed(turnPage, TURN_DELAY);
        }
    }

    public void setPageStop() {
        handler.removeCallbacks(turnPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        changPinctureText();
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Selected without scrolling: jump once the pager has finished this change.
            handler.post(wrapAround);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            wrapAround.run();
        }
    }

    @Override
    public void onTouchDown() {
        setPageStop();
    }

    @Override
    public void onTouchUp() {
        setPageStart(getContext());
    }
}
