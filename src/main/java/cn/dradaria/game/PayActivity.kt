/*
 * Shows an order payment page in a web view and keeps the order id from the launching intent. When
 * the activity is destroyed, it broadcasts that id so listeners can refresh the order.
 */
package cn.dradaria.game

import androidx.activity.viewModels
import cn.dradaria.baseres.SimpleWebViewActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.entity.UpdateOrderInfo
import cn.dradaria.game.viewmodel.PayH5ActivityViewModel
import org.simple.eventbus.EventBus

class PayActivity : SimpleWebViewActivity() {
    val viewModel by viewModels<PayH5ActivityViewModel>()
    var orderId: String? = ""

    override fun onCreated() {
        super.onCreated()
        // Becomes null when the extra is absent, replacing the empty default.
        orderId = intent.getStringExtra("orderId")
        viewModel.messageLiveData.value = orderId
    }

    override fun onDestroy() {
        // Posted on every destroy, carrying null if no id was passed.
        EventBus.getDefault().post(UpdateOrderInfo(orderId))
        super.onDestroy()
    }

    override fun handle(url: String): Boolean {
        NeoLog.info(logTag, "handle $url")
        if (url.matches("^orderdetail.+".toRegex())) {
            NeoLog.info(logTag, "handle finish activity")
            finish()
            return true
        }
        return super.handle(url)
    }
}
