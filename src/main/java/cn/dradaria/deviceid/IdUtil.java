/*
 * Holds no members, and the private constructor prevents any instantiation.
 */
package cn.dradaria.deviceid;

public final class IdUtil {

    /**
     * 调用个私有构造器防止类被外部实例化
     */
    private IdUtil() {
    }

}
