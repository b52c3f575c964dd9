package app.entry

/**
 * Whether the upgrade SDK talks to its test servers; SdkEntry.init sets it from the host's flag.
 */
object EnvConfig {
    @Volatile
    private var testEnv: Boolean = false

    @JvmStatic
    fun setTestEnv(env: Boolean) {
        testEnv = env
    }

    @JvmStatic
    fun isTestEnv(): Boolean = testEnv
}
