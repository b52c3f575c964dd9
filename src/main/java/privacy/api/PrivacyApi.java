package privacy.api;

import cn.dradaria.privacy.entity.Privacy;
import cn.dradaria.privacy.entity.RspPrivacy;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PrivacyApi {
    @POST
    @Headers({"X-Requested-With:XMLHttpRequest", "Content-Type:application/json"})
    @Nullable
    Object postPrivacyData(@Url @NotNull String url, @Body @NotNull Map<String, Object> body, @NotNull Continuation<? super RspPrivacy<Object>> continuation);

    /**
     * Continuation parameters and Object returns are the suspend-function form. The path is
     * resolved against Retrofit's base URL.
     */
    @GET("api/privacy/latest/data")
    @Nullable
    Object getLatestPrivacy(@QueryMap @NotNull Map<String, Object> queries, @NotNull Continuation<? super RspPrivacy<Privacy>> continuation);
}
