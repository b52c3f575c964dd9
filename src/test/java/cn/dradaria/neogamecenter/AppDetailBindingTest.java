package cn.dradaria.neogamecenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import cn.dradaria.device.R;
import cn.dradaria.device.databinding.AppDetailFragmentBindingImpl;
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.model.AppInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app detail screen's layout bound to its view model: the title bar shows the app name, and the recommended
 * apps section shows only while the related-app list has items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDetailBindingTest {

    @Test
    public void titleAndRecommendSectionFollowTheViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Context context = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_topic_app_detail4, null);
        AppDetailFragmentBindingImpl binding = new AppDetailFragmentBindingImpl(null, root);
        binding.setLifecycleOwner(Robolectric.buildActivity(ComponentActivity.class).setup().get());

        AppDetailFragmentViewModel viewModel = new AppDetailFragmentViewModel();
        viewModel.getAppName().setValue("Racer");
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        assertEquals("Racer", binding.actionBar.getBinding().leftName.getText().toString());
        View recommendSection = (View) binding.gridScreenshots.getParent();
        assertEquals(View.GONE, recommendSection.getVisibility());

        viewModel.getRelevantApps().setValue(Collections.singletonList(new AppInfo()));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, recommendSection.getVisibility());
    }
}
