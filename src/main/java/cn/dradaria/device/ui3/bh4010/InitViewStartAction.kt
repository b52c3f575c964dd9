/*
 * A no-argument function object that calls the activity's onClickStartOta.
 */
package cn.dradaria.device.ui3.bh4010

private class InitViewStartAction(
    private val receiver: BH4010Activity,
) : () -> Unit {
    override fun invoke() = receiver.onClickStartOta()
}
