// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the upgrade manager (obfuscated name a_2) an upgrade plugin gives; the upgrade engine itself is absent.
package com.qualcomm.qti.gaiaclient.core.upgrade;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

public interface a_2 {
    /** Aborts the running upgrade. */
    void a(Context context);

    /** Starts an upgrade. */
    void b(Context context, UpdateOptions options);

    /** Answers a confirmation the device asked for. */
    void c(UpgradeConfirmation confirmation, ConfirmationOptions options);
}
