/*
 * Keeps one process-wide session id, created lazily by getInstance. An id passed to setSessionId
 * survives ensureSessionId calls; without one, each ensureSessionId call makes a fresh id. All
 * access to the id goes through synchronized methods.
 */
package app.report;

import android.util.Log;

public class SessionManager {
    /**
     * volatile so that, under double-checked locking, a thread that sees this non-null also sees a
     * fully built object.
     */
    private static volatile SessionManager INSTANCE;

    private String sessionId;
    private boolean sessionSetExternally = false;

    private SessionManager() {
        // 避免外部 new，确保单例
    }

    // 生成sessionId
    private String generateSessionId() {
        return UniqueIdGenerator.generate();
    }

    // 双重校验锁单例
    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SessionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SessionManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 确保 sessionId 存在：
     * - 若被外部设置过，则保持不变；
     * - 否则生成一个新默认 sessionId。
     */
    public synchronized void ensureSessionId() {
        if (!sessionSetExternally) {
            this.sessionId = generateSessionId();
        }
        // 若 sessionSetExternally == true，则保留旧ID不变
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(String session) {
        // Trims input, so "  abc " becomes abc; null, empty or blank input clears the external
        // flag and gets a generated id.
        String newSessionId = session != null && !session.trim().isEmpty() ? session.trim() : null;

        // 重置状态
        this.sessionId = null;
        this.sessionSetExternally = false;

        if (newSessionId != null) {
            // 使用外部值，并设为永久
            this.sessionId = newSessionId;
            this.sessionSetExternally = true;
            Log.d("dsdsdssdsd===","外部传入 设置为永久");
        } else {
            // 生成新的默认ID
            this.sessionId = generateSessionId();
            Log.d("dsdsdssdsd===","生成新的sessionId");
            this.sessionSetExternally = false;
        }
    }
}
