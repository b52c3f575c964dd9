package com.zenverex.gtouch.sdk;

/**
 * 设备过滤器。
 *
 * @param <T> 设备类型。
 */
public interface DeviceFilter<T> {

    /**
     * 执行过滤操作。
     *
     * @param device 设备对象。
     * @return 是否通过过滤。
     */
    boolean filter(T device);

}
