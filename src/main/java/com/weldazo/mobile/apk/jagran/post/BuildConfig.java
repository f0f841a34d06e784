package com.weldazo.mobile.apk.jagran.post;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
