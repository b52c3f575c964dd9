// Stand-in for the request-signing interceptor `sign.SignInterceptor` (an outside library that is not
// served; used by io.mimi.sdk.core.internal.graph.ApiClientModule). Its signature scheme is unknown,
// so requests pass through unsigned.
package sign

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): SignInterceptor = SignInterceptor()
    }
}
