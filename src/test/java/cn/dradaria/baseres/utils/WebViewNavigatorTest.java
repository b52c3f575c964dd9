package cn.dradaria.baseres.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.dradaria.baseres.SimpleWebViewActivity;
import cn.dradaria.baseres.viewmodel.WebViewActivityViewModel;
import cn.dradaria.neostore.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages opened through WebViewNavigator land in SimpleWebViewActivity with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewNavigatorTest {

    @Test
    public void openPageStartsSimpleWebViewWithTitleIdAndUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewNavigator.INSTANCE.openPage(activity, 42, "https://help.example/page.html");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra(WebViewNavigator.INSTANCE.getTitleIdKey(), -1));
        assertEquals("https://help.example/page.html",
                started.getStringExtra(WebViewNavigator.INSTANCE.getLoadUrlKey()));
    }

    @Test
    public void openWebViewPassesTitleText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewNavigator.INSTANCE.openWebView(activity, null, "https://help.example/a.html");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra(WebViewNavigator.INSTANCE.getTitleKey()));
    }

    /** The page asks to save an image but hands text that is not Base64: the save ends with a failure toast. */
    @Test
    public void savingTextThatIsNotBase64EndsWithAFailureToast() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        WebViewActivityViewModel viewModel = new WebViewActivityViewModel();
        viewModel.saveBitmapToAlbum("QR code unavailable", "album");
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.FALSE, viewModel.getSaving().getValue());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
