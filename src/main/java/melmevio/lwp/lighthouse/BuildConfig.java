package melmevio.lwp.lighthouse;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
