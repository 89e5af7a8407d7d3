package com.zenbefen.android.widget.fimg.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A gallery picture. Each tap switches between full screen (hide) and the page with its bars (show).
 */
public class PhotoView extends ImageView {
    /** Whether the bars are shown, per screen: every picture of a screen toggles the same state. */
    private static final Map<Context, Boolean> barsShown = new WeakHashMap<>();
    private OnImageViewShowListener showListener;
    private OnImageViewHideListener hideListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = Boolean.FALSE.equals(barsShown.get(getContext()));
                barsShown.put(getContext(), show);
                if (show && showListener != null) {
                    showListener.show();
                } else if (!show && hideListener != null) {
                    hideListener.hide();
                }
            }
        });
    }

    public void setOnImageViewShowListener(OnImageViewShowListener l) {
        showListener = l;
    }

    public void setOnImageViewHideListener(OnImageViewHideListener l) {
        hideListener = l;
    }
}
