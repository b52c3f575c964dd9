/*
 * Mutable result holder for an operation's number, status code, message and data. Only code 0
 * counts as success, so the default of -1 fails.
 */
package app.result2

open class OpResult<T> (
    var op:Int =0,
    var code: Int = -1,
    var message: String = "",
    var data: T? = null
) {
    fun isSuccess(): Boolean {
        return code == 0
    }

    override fun toString(): String {
        return "OpResult(op=$op, code=$code, message='$message', data=$data)"
    }

}
