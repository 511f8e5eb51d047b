package com.zalnebex.missionh.app121;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
