/*
 * Negative-button handler for the delete confirmation dialog that DeleteDownloadingClickListener
 * builds; it only closes the dialog, so nothing is removed from the download list.
 */
package cn.dradaria.neostore.viewadapter;

import android.content.DialogInterface;

class DeleteDownloadingCancelListener implements DialogInterface.OnClickListener {
    final DeleteDownloadingClickListener clickListener;

    DeleteDownloadingCancelListener(final DeleteDownloadingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
