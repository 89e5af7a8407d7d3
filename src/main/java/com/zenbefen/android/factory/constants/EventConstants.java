package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Settings of the event module.
 */
public class EventConstants {

    /**
     * The module's button colour ("attrs/button_backgroundcolor"); the app's colour scheme when
     * the module sets none.
     */
    public static int getButtonBg(Map<String, String> module_data) {
        String scheme = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#3d9ac6");
        return ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", scheme);
    }
}
