package com.zenbefen.android.factory.variable;

/** Third-party platform keys, from the "third_plat" block of assets/configure.json. */
public class ThirdPlatVariable {

    public static String WEIXIN_APP_ID;
}
