package tsjj.renvevia.com.baoyu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
