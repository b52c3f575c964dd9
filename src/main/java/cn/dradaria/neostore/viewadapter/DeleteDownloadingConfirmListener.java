/*
 * Confirm-button handler for the dialog built by DeleteDownloadingClickListener. It closes the
 * dialog, passes the held package to the presenter's removeFailed, and redraws the adapter.
 */
package cn.dradaria.neostore.viewadapter;

import android.content.DialogInterface;

import cn.dradaria.neostore.utils.CommonUtils3;

class DeleteDownloadingConfirmListener implements DialogInterface.OnClickListener {
    final DeleteDownloadingClickListener clickListener;

    DeleteDownloadingConfirmListener(final DeleteDownloadingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismissal comes before this check, so a tap the shared click throttle rejects still
        // closes the dialog but removes nothing.
        if (CommonUtils3.isDoubleClick()) {
            return;
        }

        clickListener.adapter.presenter.removeFailed(clickListener.item);
        clickListener.adapter.notifyDataSetChanged();
    }
}
