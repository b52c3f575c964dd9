package device.info

/**
 * 散热器状态：温度、档位等级（决定可选的功率）与当前功率。
 */
data class RadiatorInfo(
    var temperature: Int = 0,
    var level: Int = 0,
    var power: Int = 0
)
