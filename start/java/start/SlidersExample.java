package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.CompSliderBaseView;
import com.zenbefen.android.factory.comp.CompSliderStyle13View;
import com.zenbefen.android.factory.comp.CompSliderStyle6View;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds both sliders with their module settings (configure.json "slider13", "slider6") and
 * three pictures from start/data, shows them and swipes through all pages and past the last; then lets Style 6
 * turn by itself, and stop while a finger is down.
 * Run: mvn -q test -Dtest=SlidersExample (PNGs: target/screens/Sliders1.png ... Sliders4.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = RealViewAnimator.class)
public class SlidersExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadImageCallback pictures = new LoadImageCallback() {
            @Override
            public void loadImage(int position, android.widget.ImageView imageView) {
                try {
                    byte[] png = Files.readAllBytes(Paths.get("start/data/card" + (position + 1) + ".png"));
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
        List<SliderDataBean> datas = new ArrayList<>();
        datas.add(bean("湖畔晨雾", "清晨的湖面起了薄雾", false));
        datas.add(bean("老街新貌", "修缮后的青石板路", false));
        SliderDataBean ad = bean("家电以旧换新", "本周末开始", true);
        ad.setAd_text("推广");
        datas.add(ad);

        CompSliderStyle13View s13 = CompSliderStyle13View.getInstance(activity);
        s13.setModuleData(ConfigureUtils.getModuleData("slider13"));
        s13.setSliderData(datas.size(), datas, null, true, pictures);
        CompSliderStyle6View s6 = CompSliderStyle6View.getInstance(activity);
        s6.setModuleData(ConfigureUtils.getModuleData("slider6"));
        s6.setSliderData(datas.size(), datas, null, true, pictures);

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(s13);
        screen.addView(s6);
        activity.setContentView(screen);
        // Automatic paging is paused (as while a finger is down), so only the moves below turn the pages.
        s13.setPageStop();
        s6.setPageStop();
        for (int step = 1; step <= 4; step++) {
            Screens.idle(1000);
            endFades(screen);
            System.out.println("== Sliders" + step + " (pager items " + pager(s13).getCurrentItem() + ", "
                    + pager(s6).getCurrentItem() + ")");
            Screens.printTexts(screen);
            Screens.savePng(screen, "Sliders" + step);
            // Lands on the next page as a swipe would; after the third picture that is the wrap-around page.
            pager(s13).setCurrentItem(pager(s13).getCurrentItem() + 1, false);
            pager(s6).setCurrentItem(pager(s6).getCurrentItem() + 1, false);
        }

        System.out.println("== Style 6 turning by itself");
        s6.setPageStart(activity);
        turn(s6, "5 s later");
        pager(s6).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        turn(s6, "5 s more with a finger down");
        pager(s6).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        turn(s6, "5 s after the finger is lifted");
    }

    private static void turn(CompSliderStyle6View s6, String when) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        for (int i = 0; i < 10; i++) { // the page scrolls in, as frames drawn would move it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager(s6).computeScroll();
        }
        System.out.println(when + ": page " + ((TextView) s6.findViewById(R.id.slider_num_page)).getText());
    }

    /** Robolectric never moves the drawing time on, so Style 13's text fades would stay at their first frame. */
    private static void endFades(View v) {
        v.clearAnimation();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                endFades(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static SlideViewPager pager(CompSliderBaseView slider) {
        return slider.findViewById(R.id.viewpager);
    }

    private static SliderDataBean bean(String title, String brief, boolean isAd) {
        SliderDataBean bean = new SliderDataBean();
        bean.setTitle(title);
        bean.setBrief(brief);
        bean.setAd(isAd);
        return bean;
    }
}
