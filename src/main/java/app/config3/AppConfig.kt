/*
 * Picks the release or test app id and key by whether FeatureSwitch reports the test environment.
 * Each getter re-reads the switch on every call instead of caching the result.
 */
package app.config3

import cn.dradaria.neostore.utils.FeatureSwitch

object AppConfig {

    fun getAppId(): String {
        return if (!isTestEnv()) {
            ReleaseConfig.APP_ID
        } else {
            TestConfig.APP_ID
        }
    }

    fun getAppKey(): String {
        return if (!isTestEnv()) {
            ReleaseConfig.APP_KEY
        } else {
            TestConfig.APP_KEY
        }
    }

    /**
     * 判断是否测试环境
     * @return true为测试环境，false为正式环境
     */
    fun isTestEnv(): Boolean {
        return FeatureSwitch.isEnabled()
    }


    class ReleaseConfig {
        companion object {
            const val APP_ID: String = "YOUR_RELEASE_APP_ID"
            const val APP_KEY: String = "YOUR_RELEASE_APP_KEY"
            /**
             * Has no test counterpart, so this table name is the same in both environments.
             */
            const val PROFILE_TABLE: String = "user_profile"
        }
    }

    class TestConfig {
        companion object {
            const val APP_ID: String = "YOUR_TEST_APP_ID"
            const val APP_KEY: String = "YOUR_TEST_APP_KEY"
        }
    }
}
