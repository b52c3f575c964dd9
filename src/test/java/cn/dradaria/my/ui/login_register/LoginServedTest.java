package cn.dradaria.my.ui.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.my.MyFragmentV4;
import cn.dradaria.my.R;
import cn.dradaria.my.account.AccountManager;
import cn.dradaria.my.databinding.FragmentLoginBinding;
import cn.dradaria.server.AccountSdkServer;
import cn.dradaria.server.ExdeviceServer;

/**
 * A phone signs in with the SMS code the account stand-in sent; the My tab then shows the account. A wrong code shows
 * the code error and keeps the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServedTest {
    private final AccountSdkServer account = new AccountSdkServer(new File("stubs/cn/dradaria/server/account"));
    private ExdeviceServer exdevice;

    @After
    public void tearDown() {
        AccountManager.INSTANCE.signOut(() -> null);
        if (exdevice != null) exdevice.stop();
        account.stop();
        System.clearProperty("server.account.url");
    }

    @Test
    public void signedInPhoneShowsOnTheMyTab() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        account.start(0);
        exdevice = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), account);
        exdevice.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        System.setProperty("server.account.url", account.getBaseUrl().replaceAll("/$", "")); // a host: the SDK adds each path
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        FragmentLoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.btn_login));
        form.etPhone.setText("13800001111");
        form.btnVerification.performClick();
        waitFor(() -> account.smsCode("13800001111") != null);
        form.etVerificationCode.setText(account.smsCode("13800001111"));
        form.cbPolicyHint.setChecked(true);
        form.btnLogin.performClick();
        waitFor(login::isFinishing);
        assertTrue("the login page did not close", login.isFinishing());

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragmentV4.Companion.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("Ada", ((TextView) home.findViewById(R.id.tv_login_register)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheCodeError() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        account.start(0);
        System.setProperty("server.account.url", account.getBaseUrl().replaceAll("/$", ""));
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        FragmentLoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.btn_login));
        form.etPhone.setText("13800002222");
        form.btnVerification.performClick();
        waitFor(() -> account.smsCode("13800002222") != null);
        form.etVerificationCode.setText(account.smsCode("13800002222").equals("123456") ? "654321" : "123456");
        form.cbPolicyHint.setChecked(true);
        form.btnLogin.performClick();
        String error = login.getString(R.string.cache_code_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** A phone sign-in while the system account the user picked earlier is still kept: the My tab shows the new account. */
    @Test
    public void aSignInReplacesTheKeptSystemAccount() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        account.start(0);
        exdevice = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), account);
        exdevice.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        System.setProperty("server.account.url", account.getBaseUrl().replaceAll("/$", ""));
        AccountManager.INSTANCE.setSystemAccountInfo(
                new SystemAccountInfo("open-9", "grace", "key-9", "Grace", "13900009999", null, null, null, null));
        boolean[] signedIn = {false};
        AccountManager.INSTANCE.fetchLoginOrRegisterSmsCode("13800001111", () -> {
            AccountManager.INSTANCE.signInWithOauth("13800001111", account.smsCode("13800001111"), () -> {
                signedIn[0] = true;
                return null;
            }, code -> null);
            return null;
        }, code -> null);
        waitFor(() -> signedIn[0]);
        assertTrue("the sign-in did not finish", signedIn[0]);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragmentV4.Companion.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("Ada", ((TextView) home.findViewById(R.id.tv_login_register)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
