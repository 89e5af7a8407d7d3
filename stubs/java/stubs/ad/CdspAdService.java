// Stand-in for the CDSP ad service (not rebuilt): answers every slot with one plain ad view.
package stubs.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class CdspAdService {
    /** The ad's click link; the view carries it as its tag. */
    public static final String CLICK_LINK = "http://127.0.0.1/ad/";

    public static TextView loadAd(Context context, String postId, int width, int height) {
        TextView ad = new TextView(context);
        ad.setText("AD " + postId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ad.setTag(CLICK_LINK + postId);
        return ad;
    }
}
