package analytics.params;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 通用Map参数转换抽象
 */
public interface MapConverter {
    // 默认参数桥接：mask 第 0 位为 1 表示未传入 map 参数
    static Map convertMapWithDefaults(MapConverter converter, Map map, int mask, Object marker) {
        // A non-null marker means a super call came through the bridge, and that is always
        // rejected.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: convertMap");
        }
        // Bit 0 of mask set means the map was omitted. Mask 1 calls convertMap(null) even when map
        // is non-null; mask 0 passes map through.
        return converter.convertMap((mask & 1) != 0 ? null : map);
    }

    @Nullable
    Map<String, Object> convertMap(@Nullable Map<String, Object> source);

    final class DefaultImpls {
        /**
         * Only forwards to the interface's static bridge, so both entry points behave the same.
         */
        public static Map convertMapWithDefaults(MapConverter converter, Map map, int mask, Object marker) {
            return MapConverter.convertMapWithDefaults(converter, map, mask, marker);
        }
    }
}
