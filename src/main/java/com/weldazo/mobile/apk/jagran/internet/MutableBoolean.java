package com.weldazo.mobile.apk.jagran.internet;

/**
 * Helper class for encapsulation of internet status
 *
 */
class MutableBoolean {
    public boolean value = true;

    public MutableBoolean(boolean value) {
        this.value = value;
    }
}
