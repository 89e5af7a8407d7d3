/*
 * Loads one ad view for a slot on the calling thread. It wires the view's click to the listener
 * and then hands the view to successAD.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;

import stubs.ad.CdspAdService;

/**
 * Asks the CDSP ad service for the ad of one slot.
 */
public class AdCDSPUtil {
    public interface AdCDSPResponseListener {
        void successAD(View cdspView);

        /** appendTrack is the ad's link. */
        void click(String appendTrack);
    }

    public static void requestCDSPData(Context context, int width, int height, String postId,
                                       final AdCDSPResponseListener listener) {
        final View ad = CdspAdService.loadAd(context, postId, width, height);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the view's tag at click time, so a tag set after loading
                // still counts.
                listener.click((String) ad.getTag());
            }
        });
        listener.successAD(ad);
    }
}
