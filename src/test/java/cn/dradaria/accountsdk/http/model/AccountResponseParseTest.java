package cn.dradaria.accountsdk.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Replies of the account server: code, message and response body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountResponseParseTest {

    @Test
    public void commonReplyGivesCodeMessageAndFields() {
        CommonResponse response = CommonResponse.parse(
                "{\"code\":0,\"message\":\"ok\",\"response\":{\"unique_code\":\"u-1\",\"n\":3}}");
        assertEquals(0, response.getErrorCode());
        assertEquals("u-1", response.get("unique_code"));
        assertEquals(3, response.get("n"));
        assertNull(response.get("missing"));
    }

    @Test
    public void emptyReplyIsMinusOneAndBrokenJsonMinusTwo() {
        assertEquals(-1, CommonResponse.parse("").getErrorCode());
        assertEquals(-1, CommonResponse.parse(null).getErrorCode());
        assertEquals(-2, CommonResponse.parse("{not json").getErrorCode());
    }

    @Test
    public void replyWithoutCodeIsNoResponse() {
        assertNull(CommonResponse.parse("{\"message\":\"x\"}"));
    }

    @Test
    public void signInReplyCarriesTheUniqueCodeAsText() {
        StringResponse response = StringResponse.parse("{\"code\":0,\"response\":\"code-7\"}");
        assertEquals(0, response.getErrorCode());
        assertEquals("code-7", response.getResponse());
        // Without a message from the server the code's own text is shown.
        assertEquals("unknown error", response.getErrorMessage());
        assertEquals("bad sms", StringResponse.parse("{\"code\":1003,\"message\":\"bad sms\"}").getErrorMessage());
    }

    @Test
    public void userInfoErrorReplyKeepsCodeAndMessage() {
        UserInfoResponse response = UserInfoResponse.parse("{\"code\":1003,\"message\":\"token expired\"}");
        assertEquals(1003, response.getErrorCode());
        assertEquals("token expired", response.getErrorMessage());
    }

    @Test
    public void userInfoWithoutItsObjectHasNoExtraKey() {
        UserInfoResponse response = UserInfoResponse.parse("{\"code\":0}");
        assertNull(response.getUserInfo().getJsonString("nickname"));
    }
}
