/*
 * Compile-time constants describing a debug build of the application, with empty version name and
 * flavor values.
 */
package app.config2;

// 构建配置常量
public final class BuildConfig2 {
    public static final boolean DEBUG = true;  // 调试模式开关
    public static final String BUILD_TYPE = "debug";  // 构建类型：debug
    public static final String APPLICATION_ID = "com.example.app";  // 应用ID
    public static final String VERSION_NAME = "";  // 版本名称（空字符串）
    public static final String FLAVOR = "";  // 构建版本（空字符串）
}
