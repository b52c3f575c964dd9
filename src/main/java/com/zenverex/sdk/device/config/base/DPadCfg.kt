package com.zenverex.sdk.device.config.base

/**
 * DPAD按键配置（默认配置中不带可调项）。
 */
class DPadCfg
