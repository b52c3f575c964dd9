/*
 * Mutable holders for a start-type response, where a status and message texts wrap Data, which
 * nests a Model of mode entries and two SupportTip blocks.
 */
package com.zenverex.gtouch.sdk.entity

/**
 * data, msg_title and msg have no defaults, so every construction must supply them.
 */
data class NewStartTypeModel(
    var status: Int = 1,
    var data: Data,
    var msg_title: String,
    var msg: String
){
    /**
     * Only start_data, hid and gtouch must be passed; like the other nested classes this is not a
     * data class, so equals compares references, not fields.
     */
    class Data(
        var first_mode: String = "",
        var is_more: Int = 1,
        var config_exists: Int = 1,
        var second_mode: String = "",
        var first_title: String = "",
        var first_subtitle: String = "",
        var start_data: Model,
        var hid: SupportTip,
        var gtouch: SupportTip,
        var third_mode: String = "",
        var third_title: String = ""
    )
    
    /**
     * hid and ds5 may be null; gtouch and evvevel must always be supplied.
     */
    class Model(
        var hid: ModelEntity? = null,
        var ds5: ModelEntity?=null,
        var gtouch: ModelEntity,
        var evvevel: ModelEntity
    )

    class ModelEntity (
        var name: String = "",
        var mode: String = "",
        var desc: String = ""
    )

    class SupportTip(
        var title: String = "",
        var img: String = ""
    )
}
