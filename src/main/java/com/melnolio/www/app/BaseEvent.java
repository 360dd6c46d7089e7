package com.melnolio.www.app;

/**
 * EventBus message: an action name that subscribers switch on, and an optional payload whose type
 * depends on the action (a bean, a list, a String, an Integer, or null).
 */
public class BaseEvent {
    private final String action;
    private final Object data;

    public BaseEvent(String action) {
        this(action, null);
    }

    public BaseEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
