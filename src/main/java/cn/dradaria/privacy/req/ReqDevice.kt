/*
 * Builds a device request from a loosely typed map, copying five strings and a numeric platform
 * onto mutable fields that default to empty strings and 1.
 */
package cn.dradaria.privacy.req

class ReqDevice {
    var app_key = ""
    var system_version = ""
    var apk_vercode = ""
    var model = ""
    var vaid = ""
    var platform = 1

    companion object {
        /**
         * Every key must exist, since getValue throws otherwise; platform accepts any Number, so
         * 1.0 becomes 1.
         */
        fun create(map: Map<String, Any>): ReqDevice {
            return ReqDevice().apply {
                app_key = map.getValue("app_key") as String
                system_version = map.getValue("system_version") as String
                apk_vercode = map.getValue("apk_vercode") as String
                model = map.getValue("model") as String
                vaid = map.getValue("vaid") as String
                platform = (map.getValue("platform") as Number).toInt()
            }
        }
    }
}
