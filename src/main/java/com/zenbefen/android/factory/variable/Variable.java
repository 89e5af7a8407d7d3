package com.zenbefen.android.factory.variable;

/**
 * App-wide values. The screen size is set by BaseApplication; the rest come from the "variable" block of
 * assets/configure.json (ConfigureUtils.loadSettings).
 */
public class Variable {

    public static int WIDTH;// 屏幕宽度 px

    public static int HEIGHT;// 屏幕高度 px

    public static float DESITY;// 屏幕密度

    public static int DividerColor;// 分割线颜色

    public static int DEFAULT_COUNT;// 每页条数

    public static String SETTING_USER_AVATAR;// 登录用户头像地址

    public static String SETTING_USER_NAME;// 登录用户昵称

    public static String SHARE_Default_Link;// 分享页面的地址前缀，以 "/" 结尾

    public static String ADCDSP_SPOT_FEED_POSTID;// 直播列表广告位 id

    public static int ADCDSP_SPOT_FEED_POSITION;// 直播列表广告所在位置
}
