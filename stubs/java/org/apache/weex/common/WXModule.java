// Stand-in for the Weex SDK (not served): a native module; its instance hands on activity events.
package org.apache.weex.common;

import android.content.Intent;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
