/*
 * Runs once per process, before any activity. It stores the instance and the screen width, height
 * and density in Variable's static fields, loads the settings through ConfigureUtils, and then
 * registers the two Weex modules under the names that pages call.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.weex.module.WeexFileManagerModule;
import com.zenbefen.android.factory.weex.module.WeexLoginModule;

import org.apache.weex.WXSDKEngine;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns null only before this method runs.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        // Loaded here so the module settings exist before any screen reads them.
        ConfigureUtils.loadSettings(this);
        // The project's Weex modules, as pages call them.
        WXSDKEngine.registerModule("weexLogin", WeexLoginModule.class);
        WXSDKEngine.registerModule("weexFileManager", WeexFileManagerModule.class);
    }
}
