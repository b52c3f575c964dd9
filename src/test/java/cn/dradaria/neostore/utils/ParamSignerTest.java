package cn.dradaria.neostore.utils;

import static org.junit.Assert.assertEquals;

import cn.dradaria.neostore.controler.ApiParams;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's request signature: sorted key=value pairs, then MD5 with the secret appended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamSignerTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signedRequestSortsKeysAndHashesWithTheSecret() throws Exception {
        ApiParams params = new ApiParams().with("SoftId", 42).with("Account", "abc").with("Page", 1);
        String query = ParamSigner.buildQueryString(params);
        assertEquals("Account=abcPage=1SoftId=42", query);
        assertEquals(md5("Account=abcPage=1SoftId=42YOUR_SIGN_SECRET"), ParamSigner.sign(query));
        assertEquals(ParamSigner.sign(query), ParamSigner.signWithAppKey(query));
    }

    @Test
    public void listValuesBecomeOnePairEachInOrder() {
        ApiParams params = new ApiParams().with("b", new ArrayList<>(Arrays.asList(3, 2))).with("a", 1);
        assertEquals("a=1b=2b=3", ParamSigner.buildQueryString(params));
        // The sign string puts a comma after plain values only.
        assertEquals("a=1,b=2b=3", ParamSigner.buildSignString(params));
    }

    @Test
    public void insertionOrderDoesNotChangeTheSignature() {
        ApiParams first = new ApiParams().with("x", "1").with("y", "2");
        ApiParams second = new ApiParams().with("y", "2").with("x", "1");
        assertEquals(ParamSigner.sign(ParamSigner.buildQueryString(first)),
                ParamSigner.sign(ParamSigner.buildQueryString(second)));
    }
}
