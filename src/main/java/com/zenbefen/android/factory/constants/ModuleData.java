package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/** Values read from a module's settings (module_data) or the global config_map. */
public class ModuleData {

    public static int getListBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
    }

    /** The height of the app's bottom menu in px. */
    public static int getMenuHeight() {
        return (int) (ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50) * Variable.DESITY);
    }
}
