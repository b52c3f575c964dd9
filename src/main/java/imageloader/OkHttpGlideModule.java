/*
 * Glide application module, found through the GlideModule annotation, that passes the GlideUrl and
 * InputStream types and an OkHttpUrlLoader factory to the registry's y method; that factory's
 * loaders fetch URLs through OkHttp.
 */
package imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class OkHttpGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.y(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
