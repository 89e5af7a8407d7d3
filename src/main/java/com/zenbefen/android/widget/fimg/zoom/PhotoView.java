package com.zenbefen.android.widget.fimg.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

/**
 * A gallery picture. Each tap switches between full screen (hide) and the page with its bars (show).
 */
public class PhotoView extends ImageView {
    private OnImageViewShowListener showListener;
    private OnImageViewHideListener hideListener;
    private boolean barsShown = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barsShown = !barsShown;
                if (barsShown && showListener != null) {
                    showListener.show();
                } else if (!barsShown && hideListener != null) {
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
