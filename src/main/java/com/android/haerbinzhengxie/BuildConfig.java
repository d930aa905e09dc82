package com.android.haerbinzhengxie;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
