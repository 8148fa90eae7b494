/*
 * Holds the three values shared by the event subclasses. Each constructor sets only some of them,
 * leaving the rest at false, 0 or null, and the getters return them unchanged.
 */
package com.telnotix.common.event;

/**
 * Base of the EventBus events: a message text, a flag and a number (type).
 */
public abstract class BaseItem {

    protected boolean enabled;
    protected int index;
    protected String name;

    public BaseItem(boolean enabled, int index) {
        this.enabled = enabled;
        this.index = index;
    }

    public BaseItem(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public BaseItem(String name) {
        this.name = name;
    }

    public BaseItem(int index) {
        this.index = index;
    }

    public BaseItem(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return name;
    }

    public boolean isRefresh() {
        return enabled;
    }

    public int getType() {
        return index;
    }

    /**
     * Package-private, so only subclasses in this package can implement it and be concrete.
     */
    abstract void reset();
}
