/*
 * Singleton whose isEnabled simply returns BuildConstants.DEBUG, which is false in this build.
 */
package cn.dradaria.config;

import org.jetbrains.annotations.NotNull;

/**
 * Global constant flag settings
 */
public final class ConstantFlag {
    @NotNull
    public final static ConstantFlag INSTANCE = new ConstantFlag();

    private ConstantFlag() {

    }

    public final boolean isEnabled() {
        return BuildConstants.DEBUG;
    }
}
