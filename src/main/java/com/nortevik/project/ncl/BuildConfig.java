package com.nortevik.project.ncl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
