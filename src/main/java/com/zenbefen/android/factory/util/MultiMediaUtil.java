/*
 * Makes a scaled PNG thumbnail from a video file, logging any failure instead of throwing.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class MultiMediaUtil {
    /** Writes a width x height PNG of the video's first frame to outImagePath, making its folder. */
    public static void getVideoThumbnail(String videoPath, String outImagePath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Takes the frame at time 0 and scales and centre-crops it to exactly width x height.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(0), width, height);
            File out = new File(outImagePath);
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            retriever.release();
        } catch (Exception e) {
            LogUtil.e("video thumbnail failed: " + e.getMessage());
        }
    }
}
