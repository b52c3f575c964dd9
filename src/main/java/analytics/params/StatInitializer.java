/*
 * Declares a single hook that takes a non-null Context for further statistics setup.
 */
package analytics.params;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 统计模块进一步初始化抽象
 */
public interface StatInitializer {
    void initialize(@NotNull Context context);
}
