package cn.dradaria.game;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.dradaria.device.R;
import cn.dradaria.device.databinding.GameLibraryFragmentBindingImpl;
import cn.dradaria.game.viewmodel.GameLibraryFragmentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game library header shows the search icon of the selected tab: mobile search on tab 0, PC
 * game search on tab 1 (the binding over its inflated layout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameLibrarySearchIconBindingTest {

    @Test
    public void selectedTabPicksItsSearchIcon() {
        Application context = RuntimeEnvironment.getApplication();
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_gamelibrary_container_v4, null);
        GameLibraryFragmentBindingImpl binding = new GameLibraryFragmentBindingImpl(null, root);
        GameLibraryFragmentViewModel viewModel = new GameLibraryFragmentViewModel();
        binding.setLifecycleOwner(owner);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        ImageView mobileSearch = binding.imageLeft;
        ImageView pcSearch = binding.imageRight;
        assertEquals(View.VISIBLE, mobileSearch.getVisibility());
        assertEquals(View.GONE, pcSearch.getVisibility());

        viewModel.getTabIndex().setValue(1);
        binding.executePendingBindings();
        assertEquals(View.GONE, mobileSearch.getVisibility());
        assertEquals(View.VISIBLE, pcSearch.getVisibility());
    }

    @Test
    public void guidelinesHoldTheirOwnViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_gamelibrary_container_v4, null);
        GameLibraryFragmentBindingImpl binding = new GameLibraryFragmentBindingImpl(null, root);
        assertEquals(R.id.gl_start, binding.guidelineStart.getId());
        assertEquals(R.id.gl_end, binding.guidelineEnd.getId());
    }
}
