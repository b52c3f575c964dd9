/*
 * Stops every HTTP call while PrivacyHolder reports that the privacy prompt is still needed for
 * the app context. In that case it logs the method and URL and fails the call. Otherwise the
 * request proceeds unchanged.
 */
package app.network

import android.util.Log
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.privacy.PrivacyHolder
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class PrivacyInterceptor : Interceptor {

    companion object {
        private const val TAG = "CTAInterceptor"
    }

    @kotlin.jvm.Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (PrivacyHolder.needShowPrivacy(ContextHolder.getContext())) {
            val request = chain.request()
            val requestInfo = "--> ${request.method} ${request.url}"
            Log.e(TAG, "request $requestInfo err , need permit privacy first! ")
            // An IOException here reaches the caller as a normal call failure, before any later
            // interceptor runs.
            throw IOException("intercept need permit privacy first!")
        }
        val request = chain.request()
        return chain.proceed(request)
    }
}
