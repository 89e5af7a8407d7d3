package com.zenbefen.android.library.bean;

/**
 * An app event on the EventBus: which module (sign) and what happened (action), with a payload.
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
