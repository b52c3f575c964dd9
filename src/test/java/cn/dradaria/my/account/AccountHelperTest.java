package cn.dradaria.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.my.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-in screens' input and answer rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountHelperTest {
    private final AccountHelper helper = AccountHelper.INSTANCE;

    @Test
    public void phoneNumbersMustBeWholeMainlandMobiles() {
        assertTrue(helper.isPhoneNumber("13812345678"));
        assertTrue(helper.isPhoneNumber("+8613812345678"));
        assertFalse(helper.isPhoneNumber(" 13812345678"));
        assertFalse(helper.isPhoneNumber("12812345678"));
        assertFalse(helper.isPhoneNumber("1381234567"));
    }

    @Test
    public void smsCodeIsTheFirstRunOfExactlySixDigits() {
        assertEquals("123456", helper.extractSixDigitCode("ref 9876543, code 123456"));
        assertNull(helper.extractSixDigitCode("ref 9876543"));
        assertTrue(helper.isAuthCodeValid("1234"));
        assertFalse(helper.isAuthCodeValid("123"));
        assertFalse(helper.isAuthCodeValid("12a4"));
    }

    @Test
    public void serverCodesMapToMessagesAndSessionLoss() {
        assertEquals(R.string.user_not_already, helper.getErrorMessage(20006, R.string.err_empty_imei));
        assertEquals(R.string.system_error, helper.getErrorMessage(10001, R.string.err_empty_imei));
        assertEquals(R.string.err_empty_imei, helper.getErrorMessage(99999, R.string.err_empty_imei));
        assertTrue(helper.isResponseError((CommonResponse) null));
        assertFalse(helper.isSpecialError((CommonResponse) null));
        assertFalse(helper.isResponseError(new CommonResponse(0)));
        assertTrue(helper.isSpecialError(new CommonResponse(3006)));
        assertFalse(helper.isSpecialError(new CommonResponse(3005)));
    }
}
