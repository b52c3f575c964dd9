/*
 * Adapts a plain function into an Observer whose equality and hash come from that function, so two
 * wrappers around one function match.
 */
package cn.dradaria.device.ui2.jacket8pro

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 相同的Observer消息回调马甲
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(any: Any?) {
        function.invoke(any)
    }
    /**
     * Equality holds only against another Observer that also exposes a function delegate, and then
     * compares the two delegates.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
