// Stand-in for the Qualcomm upgrade library (not served; absent from the tree): the answers to an upgrade confirmation.
package com.qualcomm.qti.libraries.upgrade.data;

public enum ConfirmationOptions {
    CONFIRM,
    ABORT,
    INTERACTIVE_COMMIT
}
