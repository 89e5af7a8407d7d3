/*
 * Bottom action bar of a news detail screen: it forwards taps on its comment, favourite, share and
 * download controls to one MixBottomLayoutListener and shows a comment count.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

/**
 * The style-2 bottom bar; its buttons report to a MixBottomLayoutListener.
 */
public class NewsDetailBottomStyle2 extends NewsDetailBottomBaseView {

    public NewsDetailBottomStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gallery variant also offers to save the picture. */
    public void initPhotoView() {
        // This only shows the button; its tap is wired by setCallBackListener whenever that runs.
        findViewById(R.id.bottom_download).setVisibility(View.VISIBLE);
    }

    public void setCallBackListener(final MixBottomLayoutListener listener) {
        // One shared listener picks the callback by view id; the listener must not be null, as it
        // is called without a check.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.bottom_comment_edit) {
                    listener.onCommentAction();
                } else if (id == R.id.bottom_comment_layout) {
                    listener.goCommentList();
                } else if (id == R.id.bottom_favor) {
                    listener.onFaverAction();
                } else if (id == R.id.bottom_share) {
                    listener.onShareAction();
                } else if (id == R.id.bottom_download) {
                    listener.onDownloadPicAction();
                }
            }
        };
        // Each id must exist in the inflated layout, because the result of findViewById is used
        // without a null check.
        int[] ids = {R.id.bottom_comment_edit, R.id.bottom_comment_layout, R.id.bottom_favor, R.id.bottom_share, R.id.bottom_download};
        for (int id : ids) {
            findViewById(id).setOnClickListener(click);
        }
    }

    public void setCommentNum(String count) {
        TextView commentNum = findViewById(R.id.comment_num);
        // The count text is shown as given, and the label is made visible even if it was hidden.
        commentNum.setText(count);
        commentNum.setVisibility(View.VISIBLE);
    }
}
