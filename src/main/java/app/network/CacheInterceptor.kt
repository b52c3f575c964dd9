package app.network

import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {

    @kotlin.jvm.Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!NetworkUtils.isNetworkConnected(ContextHolder.getContext())) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        val response = chain.proceed(request)
        // Connectivity is checked again after proceeding, so the policy follows the state at the
        // moment the response comes back.
        if (NetworkUtils.isNetworkConnected(ContextHolder.getContext())) {
            // 1 * 60 gives max-age=60, so a response counts as fresh for one minute.
            return response.newBuilder()
                .removeHeader("Pragma").removeHeader("Cache-Control")
                .header("Cache-Control", "public,max-age=" + 1 * 60).build()
        } else {
            // 6 * 60 * 60 gives max-stale=21600, so a cached copy up to six hours stale may be
            // served.
            return response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                .header("Cache-Control", "public,only-if-cached,max-stale=" + 6 * 60 * 60).build()
        }
    }
}
