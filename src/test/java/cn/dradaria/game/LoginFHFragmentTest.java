package cn.dradaria.game;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.databinding.LoginFhBinding;
import cn.dradaria.game.viewmodel.LoginFHLoginViewModel;
import cn.dradaria.my.R;
import cn.dradaria.my.account.AccountPreference;
import cn.dradaria.neostore.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;

/**
 * The FH login form: the typed code reaches the view model, and asking for a code without the
 * account's phone number shows the tip and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = LoginFHFragmentTest.NullTextToast.class)
public class LoginFHFragmentTest {

    /** The app makes its toasts with null text and sets the text afterwards, as Android allows. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            toast.setText(text == null ? "" : text);
            return toast;
        }
    }

    @Test
    public void getCodeWithoutPhoneShowsTipAndKeepsCodeButton() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AccountPreference.INSTANCE.init(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginFhBinding binding = new LoginFhBinding(null,
                LayoutInflater.from(activity).inflate(cn.dradaria.device.R.layout.fragment_fh_login, null));
        LoginFHFragment fragment = LoginFHFragment.Companion.newInstance();
        fragment.viewModel = new LoginFHLoginViewModel();
        binding.setLifecycleOwner(activity);
        binding.setViewModel(fragment.viewModel);
        binding.setListener(fragment.new ClickHandler());
        ShadowLooper.idleMainLooper();
        binding.executePendingBindings();
        assertEquals(app.getString(R.string.get_code), binding.titleText.getText().toString());

        binding.accountInput.setText("123456");
        assertEquals("123456", fragment.viewModel.getCode().getValue());

        binding.titleText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginFHLoginViewModel.CodeStatus.INIT, fragment.viewModel.getCodeStatus().getValue());
    }

    /** The server refuses the code (too many requests): the button offers getting a code again. */
    @Test
    public void aRefusedCodeRequestGivesTheCodeButtonBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AccountPreference.INSTANCE.init(app);
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false); // agreed at the first start
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(System.getProperty("server.exdevice.url")).getPort()), 0);
        server.createContext("/exdevice/api/v1/head-play/users/login-mall/verification-code", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"code\":429,\"message\":\"Too many requests\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LoginFhBinding binding = new LoginFhBinding(null,
                    LayoutInflater.from(activity).inflate(cn.dradaria.device.R.layout.fragment_fh_login, null));
            LoginFHFragment fragment = LoginFHFragment.Companion.newInstance();
            fragment.viewModel = new LoginFHLoginViewModel();
            binding.setLifecycleOwner(activity);
            binding.setViewModel(fragment.viewModel);
            binding.setListener(fragment.new ClickHandler());
            ShadowLooper.idleMainLooper();
            fragment.viewModel.getPhone().setValue("13812345678");

            binding.titleText.performClick();
            for (int i = 0; i < 100 && !"Too many requests".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Too many requests", ShadowToast.getTextOfLatestToast());
            binding.executePendingBindings();
            assertEquals(LoginFHLoginViewModel.CodeStatus.INIT, fragment.viewModel.getCodeStatus().getValue());
            assertEquals(app.getString(R.string.get_code), binding.titleText.getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
