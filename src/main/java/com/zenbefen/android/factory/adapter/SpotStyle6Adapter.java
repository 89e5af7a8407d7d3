/*
 * Binds SpotBean rows and draws them from the inherited items list. bean.getType() indexes both
 * state arrays, so only 0, 1 and 2 are valid; any other value throws
 * ArrayIndexOutOfBoundsException. One ad view moves into whichever row matches its adcdsp_pos.
 * Upcoming rows own a CountDownTimer, kept both in the time view's tag and in timers, so that
 * cancelAllTimer can stop them all.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Live-spot rows: title, state (upcoming / live / replay) and time; upcoming rows count down to
 * the start. The ad sits above the row at its position, so getCount stays the number of spots.
 */
public class SpotStyle6Adapter extends DataListAdapter {
    private static final int[] STATE_TEXT = {R.string.spot6_notice, R.string.spot6_living, R.string.spot6_record};
    private static final int[] STATE_COLOR = {R.color.spot6_notice, R.color.spot6_living, R.color.spot6_record};

    private Context mContext;
    private String sign;
    private String column_id;
    private SpotBean adcdspBean;
    /**
     * Holds every running countdown, including timers of rows scrolled away. cancelAllTimer
     * cancels them and empties the list.
     */
    private ArrayList<CountDownTimer> timers = new ArrayList<>();

    public SpotStyle6Adapter(Context context, String sign, String column_id) {
        this.mContext = context;
        this.sign = sign;
        this.column_id = column_id;
    }

    /**
     * The refresh rebinds the rows, so the ad appears at its position at once.
     */
    public void setAdcdspBean(SpotBean bean) {
        adcdspBean = bean;
        notifyDataSetChanged();
    }

    public void cancelAllTimer() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot6_list_item, parent, false);
        }
        FrameLayout adLayout = convertView.findViewById(R.id.spot6_item_ad);
        TextView state = convertView.findViewById(R.id.spot6_item_state);
        TextView title = convertView.findViewById(R.id.spot6_item_title);
        final TextView time = convertView.findViewById(R.id.spot6_item_time);
        final SpotBean bean = (SpotBean) getItem(position);

        // Cleared on every bind, so a recycled row never keeps the ad from its earlier position.
        adLayout.removeAllViews();
        if (adcdspBean != null && adcdspBean.getAdcdsp_pos() == position) {
            View ad = adcdspBean.getCdspView();
            // A view may have only one parent. Without detaching it from its previous row, addView
            // would throw IllegalStateException.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            adLayout.addView(ad);
        }

        title.setText(bean.getTitle());
        state.setText(STATE_TEXT[bean.getType()]);
        state.setBackgroundColor(mContext.getResources().getColor(STATE_COLOR[bean.getType()]));
        time.setText(bean.getStart_time());

        // A recycled row stops the countdown of the spot it showed before.
        CountDownTimer old = (CountDownTimer) time.getTag();
        // A recycled row may still run the timer of the spot it showed before. Cancelling it keeps
        // that timer from writing its countdown into this row.
        if (old != null) {
            old.cancel();
            timers.remove(old);
        }
        // Milliseconds until the start. For example, 90061000 ms gives 90061 seconds, which onTick
        // shows as 1:01:01:01 (days, then hours, minutes and seconds).
        long left = bean.getStartMillis() - System.currentTimeMillis();
        // Only upcoming spots that have not started yet count down. Otherwise the tag is cleared,
        // so the next bind has nothing to cancel.
        if (bean.getType() == 0 && left > 0) {
            CountDownTimer timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    time.setText(mContext.getString(R.string.spot6_countdown, String.format(Locale.CHINA,
                            "%d:%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)));
                }

                @Override
                public void onFinish() {
                    // Puts the plain start time back when the count reaches zero; the state label
                    // is left as it is.
                    time.setText(bean.getStart_time());
                }
            };
            // The tag lets the next bind of this view find and cancel this timer.
            time.setTag(timer);
            timers.add(timer);
            timer.start();
        } else {
            time.setTag(null);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries the module sign, the column and the spot id to the page the
                // outlink opens.
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("column_id", column_id);
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", bundle);
            }
        });
        return convertView;
    }
}
