/*
 * Parses a single JSON object, not an array, into one OtaVersion via JsonUtil.fromJson; getResult
 * returns what parseData last stored, or null before it runs.
 */
package cn.dradaria.parser;

import cn.dradaria.device.entity.OtaVersion;
import cn.dradaria.neostore.parser.BaseParser;
import cn.dradaria.externdevice.util.JsonUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class OtaVersionParser extends BaseParser {
    @Nullable
    private OtaVersion otaVersion;

    @Nullable
    @Override
    public OtaVersion getResult() {
        return otaVersion;
    }

    @Override
    protected void parseData(@Nullable JSONObject jsonObject) {
        otaVersion = JsonUtil.INSTANCE.fromJson((null != jsonObject) ? jsonObject.toString() : null, OtaVersion.class);
    }

}
