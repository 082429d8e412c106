package zenbevo.frogsjump;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
