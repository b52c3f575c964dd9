/*
 * Stops every HTTP call while CtaManager says its prompt must still be shown. In that case it logs
 * the method and URL and fails the call. Otherwise the request passes on unchanged.
 */
package app.network

import android.util.Log
import cn.dradaria.cta.CtaManager
import cn.dradaria.neostore.ContextHolder
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CtaInterceptor : Interceptor {

    companion object {
        private const val TAG = "CTAInterceptor"
    }

    @kotlin.jvm.Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (CtaManager.getInstance().shouldShow(ContextHolder.getContext())) {
            val request = chain.request()
            val requestInfo = "--> ${request.method} ${request.url}"
            Log.e(TAG, "request $requestInfo err , need permit cta first! ")
            // An IOException here reaches the caller as an ordinary call failure, before any
            // network or cache work happens.
            throw IOException("need permit cta first!")
        }
        val request = chain.request()
        return chain.proceed(request)
    }
}
