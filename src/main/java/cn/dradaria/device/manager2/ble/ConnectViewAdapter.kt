/*
 * Wraps a TalreVioView in a ConnectView and adds no behavior of its own.
 */
package cn.dradaria.device.manager2.ble

import cn.dradaria.device.manager2.ble.conn.ConnectView
import cn.dradaria.device.manager2.ble.scan.TalreVioView

class ConnectViewAdapter(
    talreVioView: TalreVioView
) : ConnectView(talreVioView)
