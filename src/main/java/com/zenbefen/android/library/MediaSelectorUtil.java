/*
 * Builds ACTION_PICK intents for images or videos and starts them from the activity given to the
 * Builder. The result therefore arrives in that activity's onActivityResult under REQUEST_PHOTO or
 * REQUEST_VIDEO.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the media picker for a result: request code 77 for photos, 78 for videos. The picker
 * answers with the picked files as an ArrayList of MediaEntity under RESULT.
 */
public class MediaSelectorUtil {
    public static final int REQUEST_PHOTO = 77;
    public static final int REQUEST_VIDEO = 78;
    public static final String RESULT = "media_result";

    private Activity activity;

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * with must be called first, because pick starts the intent from the activity copied here.
         */
        public MediaSelectorUtil build() {
            MediaSelectorUtil util = new MediaSelectorUtil();
            util.activity = activity;
            return util;
        }
    }

    public void pickMultiplePhoto(int maxCount, List<MediaEntity> selected, boolean enableCamera) {
        // enableCamera travels as the "enable_camera" extra; the video picker gets no such extra.
        pick(new Intent(Intent.ACTION_PICK).setType("image/*").putExtra("enable_camera", enableCamera),
                maxCount, selected, REQUEST_PHOTO);
    }

    public void pickMultipleVideo(int maxCount, List<MediaEntity> selected) {
        pick(new Intent(Intent.ACTION_PICK).setType("video/*"), maxCount, selected, REQUEST_VIDEO);
    }

    private void pick(Intent intent, int maxCount, List<MediaEntity> selected, int requestCode) {
        // Multiple selection is requested only when more than one item may be picked; for example,
        // maxCount 1 gives a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        intent.putExtra("max_count", maxCount);
        if (selected != null) {
            // Copied into an ArrayList, which is Serializable, so putExtra accepts it whatever
            // List type was passed. A null list adds no extra.
            intent.putExtra("selected", new ArrayList<>(selected));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
