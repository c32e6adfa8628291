/*
 * setOldValue stages an int; update reports whether it equals the value the previous update
 * committed, then commits it.
 */
package com.selrevio.flightbooking.ui.adapter;

public abstract class BaseAdapterCache {
    private int oldValue = -1;
    private int tempValue;
    public void setOldValue(int value) {
        tempValue = value;
    }
    public boolean update() {
        boolean result = oldValue == tempValue;
        oldValue = tempValue;
        return result;
    }
}
