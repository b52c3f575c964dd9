package cn.dradaria.device.entity

/**
 * description : DIY字体配置信息
 * @property address String
 * @property fontId Int
 * @property diyData String
 */
data class Kz(
    var address: String, var fontId: Int = 0, var diyData: String = ""
)
