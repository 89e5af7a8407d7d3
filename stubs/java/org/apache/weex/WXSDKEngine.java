// Stand-in for the Weex SDK (not served): the registry of native modules by name.
package org.apache.weex;

import org.apache.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) {
        modules.put(name, moduleClass);
    }
}
