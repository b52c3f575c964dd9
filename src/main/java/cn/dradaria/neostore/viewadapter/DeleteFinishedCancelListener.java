/*
 * Negative-button handler for the delete confirmation dialog that DeleteFinishedClickListener
 * builds; it only closes the dialog and leaves the row untouched.
 */
package cn.dradaria.neostore.viewadapter;

import android.content.DialogInterface;

class DeleteFinishedCancelListener implements DialogInterface.OnClickListener {
    final DeleteFinishedClickListener clickListener;

    DeleteFinishedCancelListener(final DeleteFinishedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
