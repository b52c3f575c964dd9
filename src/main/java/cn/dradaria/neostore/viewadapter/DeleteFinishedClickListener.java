/*
 * Handles a tap on the delete button of rows that DownloadListAdapter binds with extra 0 by
 * showing a confirmation dialog first. It holds the adapter and the tapped package, and passes
 * itself to both dialog handlers so they can reach them. Cancel only closes the dialog. Confirm
 * removes the package through the adapter's presenter and redraws the list.
 */
package cn.dradaria.neostore.viewadapter;

import android.view.View;

import cn.dradaria.baseres.R;
import cn.dradaria.commonui.app.NubiaAlertDialog;
import cn.dradaria.downloadlib.model.InstallationPackage;

class DeleteFinishedClickListener implements View.OnClickListener {
    final InstallationPackage item;
    final DownloadListAdapter adapter;

    DeleteFinishedClickListener(final DownloadListAdapter adapter, final InstallationPackage item) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the tapped view, so the dialog attaches to the screen that hosts
        // the list.
        final NubiaAlertDialog.NubiaAlertDialogBuilder builder = new NubiaAlertDialog.NubiaAlertDialogBuilder(
                view.getContext())
                .setMessage(cn.dradaria.device.R.string.sure_to_del_one)
                .setNegativeButton(cn.dradaria.baseres.R.string.cancel,
                        new DeleteFinishedCancelListener(this)).setPositiveButton(cn.dradaria.baseres.R.string.comfirm,
                        new DeleteFinishedConfirmListener(this));
        builder.show();
    }
}
