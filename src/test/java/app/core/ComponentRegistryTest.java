package app.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The start builds the app's components through ComponentRegistry: each is built as it is
 * registered, in that order, and destroyAll tears every one down once.
 */
public class ComponentRegistryTest {
    private final List<String> calls = new ArrayList<>();

    private ComponentLifecycle component(final String name) {
        return new ComponentLifecycle() {
            @Override
            public void build() {
                calls.add("build " + name);
            }

            @Override
            public void destroy() {
                calls.add("destroy " + name);
            }
        };
    }

    @After
    public void tearDown() {
        ComponentRegistry.INSTANCE.destroyAll();
    }

    @Test
    public void buildsOnRegisterAndDestroysOnceInOrder() {
        ComponentRegistry.INSTANCE.register(component("config")).register(component("cta"));
        assertEquals(Arrays.asList("build config", "build cta"), calls);

        ComponentRegistry.INSTANCE.destroyAll();
        ComponentRegistry.INSTANCE.destroyAll();
        assertEquals(Arrays.asList("build config", "build cta", "destroy config", "destroy cta"), calls);
    }
}
