/*
 * Hands a StatisticsInfo, with an optional extra object, straight to the QTIL manager's statistics
 * listener and does not talk to the device. The request completes once that listener has been
 * called and fails when no listener is set.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil

import android.content.Context
import com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest
import gaia.service.GaiaClientService

class StatisticsInfoRequest : BaseRequest<Void?, Void?, Void> {
    private val statisticsInfo: StatisticsInfo
    private val extra: Any?

    constructor(info: StatisticsInfo) : super(null) {
        this.statisticsInfo = info
        // With the one-argument form, the listener receives a null extra.
        this.extra = null
    }

    constructor(info: StatisticsInfo, extra: Any?) : super(null) {
        this.statisticsInfo = info
        this.extra = extra
    }

    override fun onPrepare() {
        // No need to prepare this request.
    }

    override fun sendRequest(context: Context?) {
        val listener = GaiaClientService.getQTILManager().statisticsListener
        if (listener != null) {
            listener.onStatistics(statisticsInfo, extra)
            complete(null)
        } else {
            fail(null)
        }
    }
}
