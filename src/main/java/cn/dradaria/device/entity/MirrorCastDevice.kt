package cn.dradaria.device.entity

import android.content.Intent

/**
 * Wraps an Android Intent used to describe a mirror-cast target.
 */
class MirrorCastDevice(val intent: Intent)
