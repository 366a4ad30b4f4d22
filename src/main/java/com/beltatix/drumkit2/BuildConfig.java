package com.beltatix.drumkit2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
