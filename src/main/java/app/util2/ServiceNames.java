/*
 * Builds service class names by prepending a prefix from api.ApiLevel to fixed suffixes, all
 * computed once during class initialization.
 */
package app.util2;

/**
 * 作用：Service Class 类型
 */
public class ServiceNames {

    /**
     * Must stay declared above the static block, because withPrefix reads it; if it were still
     * unset, every name would start with "null".
     */
    public static final String PREFIX = api.ApiLevel.getPrefix();
    public static final String NET;
    public static final String DATA;
    public static final String MESSAGE;
    public static final String PARALLEL;
    public static final String GAME;
    public static final String AUTH;
    public static final String PROXY;

    static {
        withPrefix("");
        NET = withPrefix("Net");
        DATA = withPrefix("Data");
        MESSAGE = withPrefix("Message");
        PARALLEL = withPrefix("Parallel");
        GAME = withPrefix("Game");
        withPrefix("User");
        AUTH = withPrefix("Auth");
        PROXY = withPrefix("Proxy");
        withPrefix("Pay");
        withPrefix("Upgrade");
        withPrefix("Stat");
    }

    private static String withPrefix(String s) {
        return PREFIX + s;
    }
}
