/*
 * Robolectric tests for the slider views CompSliderStyle13View and CompSliderStyle6View, fed three
 * pages through setSliderData on a plain Activity with a callback that loads no images. moveTo
 * jumps the shared viewPager to an item and drains the main looper. The texts13 and texts6 helpers
 * join the page counter, title and, for style 13, brief into one string to compare. Pager item 1
 * holds the first page, and item 4 leads back to item 1, so the counter wraps around. The ad test
 * checks the ad mark's default text and colour, and the text, colour, size, background colour and
 * corner that a bean sets for itself.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import start.RealViewAnimator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealViewAnimator.class)
public class SlidersTest {

    private Activity activity;
    /**
     * Loads nothing into the page's ImageView, so the sliders can be tested with no picture
     * requests.
     */
    private final LoadImageCallback noPictures = new LoadImageCallback() {
        @Override
        public void loadImage(int position, ImageView imageView) {
        }
    };

    @Before
    public void setUp() {
        // A bare Activity is enough as the Context the slider views are built with.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void style13ShowsCounterAndTitleOnEachPageAndWrapsAround() {
        CompSliderStyle13View s = CompSliderStyle13View.getInstance(activity);
        // Empty module data before setSliderData, with the same call order as in style6.
        s.setModuleData(new HashMap<String, String>());
        s.setSliderData(3, beans(), null, true, noPictures);
        assertEquals("1/3 t0 b0", texts13(s));
        // Item 2 shows "2/3": each pager item is one more than the zero-based bean index, so item
        // 1 shows t0 and item 3 shows t2.
        moveTo(s, 2);
        assertEquals("2/3 t1 b1", texts13(s));
        moveTo(s, 3);
        assertEquals("3/3 t2 b2", texts13(s));
        // Item 4 lies past the last page; the assertions check that the slider resets to item 1
        // and shows the first page again.
        moveTo(s, 4);
        assertEquals(1, s.viewPager.getCurrentItem());
        assertEquals("1/3 t0 b0", texts13(s));
    }

    @Test
    public void style6ShowsCounterAndTitleOnEachPageAndWrapsAround() {
        CompSliderStyle6View s = style6(beans(), null);
        assertEquals("1/3 t0", texts6(s));
        moveTo(s, 3);
        assertEquals("3/3 t2", texts6(s));
        moveTo(s, 4);
        assertEquals(1, s.viewPager.getCurrentItem());
        assertEquals("1/3 t0", texts6(s));
    }

    @Test
    public void withoutBeansTheTitlesListNamesThePage() {
        // With no beans, the page titles come from the titles list, in order.
        CompSliderStyle6View s = style6(null, Arrays.asList("a", "b", "c"));
        assertEquals("1/3 a", texts6(s));
        moveTo(s, 3);
        assertEquals("3/3 c", texts6(s));
    }

    @Test
    public void anAdPageShowsItsMarkWithItsOwnTextAndColourOrTheDefaults() {
        List<SliderDataBean> beans = beans();
        // Beans 1 and 2 are pages 2 and 3. Page 2 sets only the ad flag and gets the defaults;
        // page 3 sets its own text, colour, size, background and corner.
        beans.get(1).setAd(true);
        beans.get(2).setAd(true);
        beans.get(2).setAd_text("推广");
        beans.get(2).setAd_textColor("#00ff00");
        beans.get(2).setAd_textFontSize("11");
        beans.get(2).setAd_bgColor("#000080");
        beans.get(2).setAd_bgCorner("27");
        CompSliderStyle6View s = style6(beans, null);
        TextView mark = s.findViewById(R.id.mark_ad_tv);
        // Page 1 is not an ad, so the mark is hidden.
        assertEquals(View.GONE, mark.getVisibility());
        moveTo(s, 2);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("广告", mark.getText().toString());
        // A mark with no colour of its own is white.
        assertEquals(Color.WHITE, mark.getCurrentTextColor());
        moveTo(s, 3);
        assertEquals("推广", mark.getText().toString());
        assertEquals(Color.GREEN, mark.getCurrentTextColor());
        assertEquals(11f, mark.getTextSize(), 0f); // sp, at density 1
        GradientDrawable bg = (GradientDrawable) mark.getBackground();
        // The background colour #000080 comes back with full alpha added.
        assertEquals(0xff000080, bg.getColor().getDefaultColor());
        // The corner value "27" is used as the radius as given, with no density scaling.
        assertEquals(27f, bg.getCornerRadius(), 0f);
    }

    private CompSliderStyle6View style6(List<SliderDataBean> beans, List<String> titles) {
        CompSliderStyle6View s = CompSliderStyle6View.getInstance(activity);
        s.setModuleData(new HashMap<String, String>());
        s.setSliderData(3, beans, titles, true, noPictures);
        return s;
    }

    private static void moveTo(CompSliderBaseView s, int item) {
        // Jumps without smooth scrolling, then drains the main looper so posted page-change work
        // updates the texts before they are read.
        s.viewPager.setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Three beans with titles t0 to t2 and briefs b0 to b2, which is where strings such as "2/3 t1
     * b1" come from.
     */
    private static List<SliderDataBean> beans() {
        List<SliderDataBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SliderDataBean bean = new SliderDataBean();
            bean.setTitle("t" + i);
            bean.setBrief("b" + i);
            beans.add(bean);
        }
        return beans;
    }

    private static String texts13(CompSliderStyle13View s) {
        // Counter, title and brief joined by single spaces, for example "1/3 t0 b0".
        return shown(s, R.id.slider_num_page_tv) + " " + shown(s, R.id.slider_title_tv) + " " + shown(s, R.id.slider_brief_tv);
    }

    private static String shown(View s, int id) {
        // Reads the TextSwitcher's currently displayed child, not the one waiting to be switched
        // in.
        return ((TextView) ((TextSwitcher) s.findViewById(id)).getCurrentView()).getText().toString();
    }

    /**
     * Page number and count joined by "/", then a space and the title, for example "3/3 t2".
     */
    private static String texts6(CompSliderStyle6View s) {
        return ((TextView) s.findViewById(R.id.slider_num_page)).getText() + "/"
                + ((TextView) s.findViewById(R.id.slider_num_count)).getText() + " "
                + ((TextView) s.findViewById(R.id.slider_title)).getText();
    }
}
