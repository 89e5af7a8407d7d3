// Stand-in for BindingX's Weex plugin (not served): its bindings need the real renderer, so there is nothing to register.
package com.alibaba.android.bindingx.plugin.weex;

import org.apache.weex.common.WXException;

public class BindingX {
    public static void register() throws WXException {
    }
}
