/*
 * Points both the account API and the OAuth network config at one backend environment in a single
 * call. TEST maps to sdk type 1 with NetConfig TEST, and DEV maps to 0 with NetConfig DEBUG.
 * RELEASE maps to 2 with NetConfig RELEASE.
 */
package cn.dradaria.nbaccount;

import cn.dradaria.accountsdk.http.util.AccountApi2;
import cn.dradaria.oauthsdk.api.NetConfig;

public class NbAccountEnvironment {
    public static void setEnvironment(Environment env) {
        // Switching on a null env throws NullPointerException before either setting changes.
        switch (env) {
            case TEST: {
                useTestEnvironment();
                break;
            }
            case DEV: {
                useDevEnvironment();
                break;
            }
            case RELEASE:
            // The default branch sends any constant without its own case to the release settings.
            default: {
                useReleaseEnvironment();
                break;
            }
        }
    }

    private static void useReleaseEnvironment() {
        AccountApi2.setSdkType(2);
        NetConfig.setEnvironment(NetConfig.Environment.RELEASE);
    }

    private static void useTestEnvironment() {
        AccountApi2.setSdkType(1);
        NetConfig.setEnvironment(NetConfig.Environment.TEST);
    }

    private static void useDevEnvironment() {
        AccountApi2.setSdkType(0);
        NetConfig.setEnvironment(NetConfig.Environment.DEBUG);
    }

    public enum Environment {
        RELEASE,
        TEST,
        DEV
    }

}
