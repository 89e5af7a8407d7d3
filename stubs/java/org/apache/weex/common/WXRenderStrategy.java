// Stand-in for the Weex SDK (not served): render strategies.
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
