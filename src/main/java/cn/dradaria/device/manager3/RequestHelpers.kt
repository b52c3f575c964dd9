/*
 * Sends any GAIA request through GaiaClientService's request manager, always with the application
 * context.
 */
package cn.dradaria.device.manager3

import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.requests.core.d_2
import gaia.service.GaiaClientService

fun sendRequest(request: d_2<*, *, *>) {
    GaiaClientService.getRequestManager().send(
        ContextHolder.getAppContext(),
        request
    )
}
