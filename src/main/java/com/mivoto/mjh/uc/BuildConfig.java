package com.mivoto.mjh.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
