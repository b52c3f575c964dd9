package cn.dradaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.dradaria.baseres.utils.WebViewNavigator;
import cn.dradaria.neostore.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Paying for a PC game order: web pay pages open in the app's pay page, other links in their app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayLauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
    }

    @Test
    public void webPayUrlOpensThePayPageWithTitleUrlAndOrder() {
        PayLauncherKt.launchOrderPage(app, "Pay", "https://pay.example/order/1", "o-1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Pay", started.getStringExtra(WebViewNavigator.INSTANCE.getTitleKey()));
        assertEquals("https://pay.example/order/1", started.getStringExtra(WebViewNavigator.INSTANCE.getLoadUrlKey()));
        assertEquals("o-1", started.getStringExtra("orderId"));
    }

    @Test
    public void appPayLinkWithoutAnAppToHandleItOpensNothing() {
        PayLauncherKt.launchOrderPage(app, "", "weixin://wxpay/bizpayurl?pr=1", "o-2");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
