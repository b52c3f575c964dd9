/*
 * Shared constant giving the relative path of the cache directory.
 */
package cn.dradaria.config;

public class CacheConstants {
    public static final String CACHE_DIR = "nortaRex/cache";
}
