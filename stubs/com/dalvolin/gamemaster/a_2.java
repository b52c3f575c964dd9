// Stand-in for the game accelerator SDK's facade (a paid VPN service that is not served): it knows no
// supported games, offers no third-party sign-in, signs a user in with the token the app passes (a
// non-member) and runs no VPN.
package com.dalvolin.gamemaster;

import android.content.Context;

import com.dalvolin.common.intf.GameInformation;
import com.dalvolin.common.intf.SupportGameLabel;
import com.dalvolin.common.intf.ThirdPartyAuthCallback;
import com.dalvolin.common.intf.TokenProvider;
import com.dalvolin.common.intf.UserInfo;
import com.dalvolin.common.intf.UserInfoResultCallback;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    /** Error code for requests the stand-in cannot serve. */
    private static final int ERROR_UNAVAILABLE = -1;
    /** User state of a non-member. */
    private static final int USER_STATE_FREE = 6;

    private static TokenProvider tokenProvider;
    private static boolean logEnabled;

    private a_2() {
    }

    /** Initialises the SDK for appId: 0 on success. */
    public static int P(Context context, String appId) {
        return 0;
    }

    public static void Z0(boolean enable) {
        logEnabled = enable;
    }

    public static List<GameInformation> F(boolean refresh) {
        return Collections.emptyList();
    }

    public static List<GameInformation> getSupportGameInformationList(boolean refresh) {
        return F(refresh);
    }

    public static List<SupportGameLabel> H(boolean refresh) {
        return Collections.emptyList();
    }

    public static List<String> J(boolean refresh) {
        return Collections.emptyList();
    }

    /** Third-party sign-in: not available here. */
    public static void r0(UserInfo userInfo, int flags, ThirdPartyAuthCallback callback) {
        callback.onThirdPartyAuth(ERROR_UNAVAILABLE, null);
    }

    /** Login with the app's token: a signed-in non-member; without a token it fails. */
    public static void w0(UserInfo userInfo, int flags, UserInfoResultCallback callback, Object privateData, boolean refresh) {
        int errorCode = userInfo.getToken() == null || userInfo.getToken().isEmpty() ? ERROR_UNAVAILABLE : 0;
        callback.onUserInfoResult(userInfo, privateData, errorCode, USER_STATE_FREE, null);
    }

    public static int u() {
        return USER_STATE_FREE;
    }

    public static void Q0(TokenProvider provider) {
        tokenProvider = provider;
    }

    public static String N(int type) {
        return tokenProvider == null ? null : tokenProvider.getToken();
    }

    /** Node detection for a game: nothing to detect without the service. */
    public static void f(GameInformation gameInformation) {
    }

    /** Opens the VPN: the service is not available, so it fails. */
    public static int j0() {
        return ERROR_UNAVAILABLE;
    }

    public static void l() {
    }

    public static boolean d0() {
        return false;
    }
}
