package cn.dradaria.neostore.parser;

import static org.junit.Assert.assertEquals;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.data.AppInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A store search/list entry becomes an app with the version the download engine takes over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoftItemParseTest {

    private static AppInfoBean parse(String softNature) throws Exception {
        JSONObject json = new JSONObject("{\"SoftId\":42,\"SoftName\":\"Racer\",\"PackageName\":\"com.example.racer\","
                + softNature
                + "\"SoftItem\":{\"SoftItemId\":7,\"VersionCode\":12,\"VersionName\":\"1.2\",\"FileSize\":2048,"
                + "\"FileUrl\":\"https://cdn.example/racer.apk\",\"FileMd5\":\"abc123\",\"ItemName\":\"Racer\"}}");
        return ParserUtil.parseSoft(json).getAppInfoBean();
    }

    @Test
    public void softItemFillsTheNewestVersion() throws Exception {
        AppInfoBean bean = parse("");
        assertEquals(42, bean.getAppId());
        VersionBean version = bean.getNewestVersion();
        assertEquals("com.example.racer", version.getPackageName());
        assertEquals(12, version.getVersionCode());
        assertEquals("https://cdn.example/racer.apk", version.getFileUrl());
        assertEquals("abc123", version.getFileHash());
        assertEquals(2048, version.getSize());
        assertEquals(0, version.getRetryCount());
    }

    @Test
    public void aSoftNatureWithAPackageMarksTheVersionAsNaturalAd() throws Exception {
        assertEquals(1, parse("\"SoftNature\":{\"PackageName\":\"com.example.other\"},").getNewestVersion().getRetryCount());
        assertEquals(0, parse("\"SoftNature\":{\"PackageName\":\"\"},").getNewestVersion().getRetryCount());
    }
}
