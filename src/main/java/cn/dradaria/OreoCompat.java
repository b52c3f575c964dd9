package cn.dradaria;

/**
 * prepareChannel has an empty body, so calling it has no effect.
 */
public final class OreoCompat {

    public static void prepareChannel() {

    }
}
