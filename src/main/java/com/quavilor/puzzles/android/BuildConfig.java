package com.quavilor.puzzles.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
