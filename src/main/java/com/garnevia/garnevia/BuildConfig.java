package com.garnevia.garnevia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
