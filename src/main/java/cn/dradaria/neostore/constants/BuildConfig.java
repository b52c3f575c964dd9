package cn.dradaria.neostore.constants;

/**
 * Configuration for application
 */
public final class BuildConfig {

    public static enum Builder {
        DEV, TEST, FORMAL, PREFORMAL
    }

    public static Builder buildType = Builder.TEST;

}
