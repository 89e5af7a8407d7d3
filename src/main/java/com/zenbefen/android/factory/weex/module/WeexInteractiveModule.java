package com.zenbefen.android.factory.weex.module;

import org.apache.weex.common.WXModule;

/**
 * The Weex page's interaction module; it exposes no method of its own yet.
 */
public class WeexInteractiveModule extends WXModule {
}
