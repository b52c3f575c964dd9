/*
 * Same pattern for banners: parseData converts the JSON array into ImageBanner objects through
 * JsonUtil and keeps them for getResult, which returns null until then.
 */
package cn.dradaria.parser;

import cn.dradaria.baseres.entity.ImageBanner;
import cn.dradaria.neostore.parser.BaseParser;
import cn.dradaria.externdevice.util.JsonUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class ImageBannerParser extends BaseParser {
    @Nullable
    private List<ImageBanner> banners;

    @Nullable
    @Override
    public List<ImageBanner> getResult() {
        return banners;
    }

    @Override
    protected void parseData(@Nullable JSONArray jsonArray) {
        // Null input reaches JsonUtil as a null string.
        banners = JsonUtil.INSTANCE.fromJsonList((null != jsonArray) ? jsonArray.toString() : null, ImageBanner.class);
    }

}
