/*
 * Contract for reporting a custom event as a map of named properties, which may be null.
 */
package cn.dradaria.device.bigevent;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface EventPoster {
    /**
     * 上报自定义事件
     *
     * @param properties 事件属性，键值对形式
     */
    void postEvent(@Nullable Map<String, Object> properties);
}
