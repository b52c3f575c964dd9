package com.zenverex.gtouch.sdk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.entity.LightingEffectEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Setting the model variable and running the pending bindings writes the effect's name into the
 * tag text of the item_flex_tag views (built here with the tags mapBindings reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightingEffectBindingImplTest {

    @Test
    public void modelNameIsBoundIntoTagText() {
        Application context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        root.setTag("layout/item_flex_tag_0");
        ShapeTextView tagTv = new ShapeTextView(context);
        tagTv.setTag("binding_1");
        root.addView(tagTv);

        LightingEffectBindingImpl binding = new LightingEffectBindingImpl(null, root);
        binding.executePendingBindings();
        assertEquals("", tagTv.getText().toString());

        assertTrue(binding.setVariable(BR.model, new LightingEffectEntity(3, "Breathing", 50)));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        assertEquals("Breathing", tagTv.getText().toString());
        assertFalse(binding.hasPendingBindings());
    }
}
