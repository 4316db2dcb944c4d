package net.melsazo.endox6;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
