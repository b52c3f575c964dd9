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
         * Each value must already be a String, and platform any Number; another type makes the
         * cast throw, so nothing is returned.
         */
        fun create(map: Map<String, Any>): ReqDevice {
            return ReqDevice().apply {
                app_key = map.getX("app_key") as String
                system_version = map.getX("system_version") as String
                apk_vercode = map.getX("apk_vercode") as String
                model = map.getX("model") as String
                vaid = map.getX("vaid") as String
                platform = (map.getX("platform") as Number).toInt()
            }
        }
    }
}
