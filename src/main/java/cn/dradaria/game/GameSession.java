/*
 * Process-wide holder for the current session token and id. Both fields are static, so every
 * caller going through INSTANCE reads and writes one shared pair, and each value stays null until
 * set.
 */
package cn.dradaria.game;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameSession {
    @Nullable
    private static String sessionToken;
    @Nullable
    private static String sessionId;
    @NotNull
    public static final GameSession INSTANCE = new GameSession();

    // 私有构造函数防止外部实例化
    private GameSession() {}

    @Nullable
    public String getSessionToken() {
        return sessionToken;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionToken(@Nullable String token) {
        sessionToken = token;
    }

    public void setSessionId(@Nullable String id) {
        sessionId = id;
    }
}
