/*
 * Non-instantiable holder of two column-count constants, 4 and 6; the private constructor leaves
 * INSTANCE as the only object.
 */
package cn.dradaria.picturepicker;

import org.jetbrains.annotations.NotNull;

/**
 * 图片提取配置
 */
public final class PickerConfig {
    @NotNull
    public static final PickerConfig INSTANCE = new PickerConfig();
    public static final int SMALL_GRID_COLUMNS = 4;
    public static final int GRID_COLUMNS = 6;

    private PickerConfig() {

    }
}
