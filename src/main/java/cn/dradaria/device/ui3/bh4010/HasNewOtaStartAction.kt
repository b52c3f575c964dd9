/*
 * Wraps the activity's onClickStartOta as a no-argument function object.
 */
package cn.dradaria.device.ui3.bh4010

private class HasNewOtaStartAction(
    private val receiver: BH4010Activity,
) : () -> Unit {
    override fun invoke() = receiver.onClickStartOta()
}
