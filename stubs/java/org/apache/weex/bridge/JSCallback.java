// Stand-in for the Weex SDK (not served): a page script's callback.
package org.apache.weex.bridge;

public interface JSCallback {
    void invokeAndKeepAlive(Object data);
}
