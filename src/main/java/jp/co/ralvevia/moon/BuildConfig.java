package jp.co.ralvevia.moon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
