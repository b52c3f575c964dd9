package cn.dradaria.baseres.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DataBindingUtil finds the baseres module's mapper for the tagged root of baseres_layout_loading,
 * which builds LoadingBindingImpl; its dirty flags are then run by executePendingBindings, and an
 * invalidateAll on a detached root waits until the root is attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingBindingTest {

    @Test
    public void bindsTaggedRootAndRebindsOnceAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        root.setTag("layout/baseres_layout_loading_0");

        LoadingBinding binding = LoadingBinding.bind(root);

        assertTrue(binding instanceof LoadingBindingImpl);
        assertSame(root, binding.getRoot());
        assertNull(root.getTag()); // the layout tag is cleared once mapped
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(root));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        binding.invalidateAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a detached root keeps its bindings pending", binding.hasPendingBindings());

        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.isAttachedToWindow());
        assertFalse(binding.hasPendingBindings());
        View unbound = new View(activity);
        assertNull(DataBindingUtil.getBinding(unbound));
    }
}
