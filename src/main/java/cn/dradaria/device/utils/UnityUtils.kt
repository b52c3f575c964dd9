package cn.dradaria.device.utils

/**
 * The 3D device views run on the Unity player; without the player in the app the screens show
 * the static device image instead.
 */
object UnityUtils {
    private val unityEnabled: Boolean by lazy {
        runCatching { Class.forName("com.unity3d.player.UnityPlayer") }.isSuccess
    }

    fun isUnityEnabled(): Boolean = unityEnabled
}
