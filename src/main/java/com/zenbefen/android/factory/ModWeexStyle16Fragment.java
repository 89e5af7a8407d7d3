/*
 * Weex fragment that renders weexJs/ModWeexStyle16.js when no jsName argument is supplied.
 */
package com.zenbefen.android.factory;

public class ModWeexStyle16Fragment extends ModWeexBaseFragment {
    @Override
    public String getLocalWeexRes() {
        return "weexJs/ModWeexStyle16.js";
    }

}
