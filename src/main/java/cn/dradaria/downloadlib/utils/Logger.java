/*
 * Static logging front end that forwards to the logger object held in the DownloadFacade
 * singleton's download config. Each call looks up the config again, so changes to the enabled flag
 * or the logger take effect on the next call. Most methods drop the message when the config is
 * disabled. logWarningArgs, logErrorArgs and logError forward unconditionally, so errors and
 * tagged warnings still reach the logger when other levels are off.
 */
package cn.dradaria.downloadlib.utils;

import cn.dradaria.downloadlib.model.DownloadFacade;

public class Logger {

    /**
     * Passes the tag, message and extra arguments through unchanged; how they are combined depends
     * on the configured logger.
     */
    public static void logDebugArgs(String tag, String message, Object... objs) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logDebugWithTag(tag, message, objs);
        }
    }

    public static void logDebug(String message) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logDebug(message);
        }
    }

    public static void logDebugFormat(String stringRef, Object... args) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logDebugFormat(stringRef, args);
        }

    }

    public static void logInfoArgs(String tag, String message, Object... objs) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logInfoWithTag(tag, message, objs);
        }
    }

    public static void logInfo(String message) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logInfo(message);
        }
    }

    public static void logVerboseFormat(String tag, String stringRef, Object... args) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logVerboseWithTag(tag, stringRef, args);
        }

    }

    /**
     * Goes to the same place as logVerboseArgs: verbose level with an empty message, so only the
     * tag and arguments carry content.
     */
    public static void logTraceArgs(String tag, Object... objs) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logVerboseWithTag(tag, "", objs);
        }

    }

    /**
     * Identical to logVerbose; both log at verbose level.
     */
    public static void logTrace(String message) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logVerbose(message);
        }

    }

    public static void logWarn(String message) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logWarn(message);
        }

    }

    /**
     * Not gated by isEnabled. Sends an empty message with the arguments at warn level.
     */
    public static void logWarningArgs(String tag, Object... objs) {
        DownloadFacade.getInstance().getDownloadConfig()
                .getLogger().logWarnWithTag(tag, "", objs);
    }

    public static void logErrorArgs(String tag, String message, Object... objs) {
        DownloadFacade.getInstance().getDownloadConfig()
                .getLogger().logErrorWithTag(tag, message, objs);
    }

    /**
     * Not gated by isEnabled, so the catch blocks that call it still log when the other levels are
     * switched off.
     */
    public static void logError(String tag, String message) {
        DownloadFacade.getInstance().getDownloadConfig()
                .getLogger().logErrorWithTag(tag, message);
    }

    public static void logErrorFormat(String stringRef, Object... args) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logErrorFormat(stringRef, args);
        }
    }

    public static void logVerboseArgs(String tag, Object... objs) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logVerboseWithTag(tag, "", objs);
        }
    }

    public static void logVerbose(String message) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logVerbose(message);
        }
    }

    /**
     * Gated version of the tagged warning, unlike logWarningArgs.
     */
    public static void logWarning(String tag, String message, Object... objs) {
        if (DownloadFacade.getInstance().getDownloadConfig().isEnabled()) {
            DownloadFacade.getInstance().getDownloadConfig()
                    .getLogger().logWarnWithTag(tag, message, objs);
        }
    }
}
