package app.function

import kotlin.SinceKotlin
import kotlin.jvm.internal.FunctionBase

/** A function interface for the functions with an unknown number of arguments (vararg) */
@SinceKotlin("1.3")
interface VarargFunction<out R> : FunctionBase<R>, Function<R> {
    /**
     * Implementations report their arity; call receives all arguments as a single vararg array.
     */
    override val arity: Int

    fun call(vararg args: Any?): R
}
