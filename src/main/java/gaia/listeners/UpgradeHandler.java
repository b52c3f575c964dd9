/*
 * Implementations supply only getUpgradeManager. startUpgrade passes the context and UpdateOptions
 * to that manager's b method, and confirmUpgrade passes the confirmation and ConfirmationOptions
 * to its c method; each fetches the manager again on every call. startUpgradeFromFile always
 * throws, because UpdateOptions carries the file location.
 */
package gaia.listeners;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;

public interface UpgradeHandler {

    @NonNull
    com.qualcomm.qti.gaiaclient.core.upgrade.a_2 getUpgradeManager();

    default void startUpgrade(Context context, @NonNull UpdateOptions options) {
        this.getUpgradeManager().b(context, options);
    }

    @Deprecated
    default void startUpgradeFromFile(Context context, Uri uri, @NonNull UpdateOptions options){
        throw new RuntimeException("Use startUpgrade(Context, UpdateOptions) instead. The file location is now contained within the UpdateOptions object.");
    }

    default void confirmUpgrade(UpgradeConfirmation confirmation, @NonNull ConfirmationOptions options) {
        this.getUpgradeManager().c(confirmation, options);
    }

}
