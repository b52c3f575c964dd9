/*
 * Runs content-provider operations asynchronously through one shared handler built lazily from the
 * facade's context. When an insert finishes, it reads the new row id from the returned Uri and
 * stores it on the InstallationPackage that was passed as the cookie. Update and delete
 * completions only defer to the base class.
 */
package cn.dradaria.downloadlib.model.download;

import android.content.ContentResolver;
import android.net.Uri;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import android.content.AsyncQueryHandler;
import cn.dradaria.downloadlib.utils.Logger;

public class AsyncDownloadHandler extends AsyncQueryHandler {
    private static AsyncDownloadHandler instance;

    private AsyncDownloadHandler(ContentResolver cr) {
        super(cr);
    }

    /**
     * The class lock makes concurrent first calls create only one instance; DownloadFacade must
     * already hold a context at that point.
     */
    public static AsyncDownloadHandler getInstance() {
        synchronized (AsyncDownloadHandler.class) {
            if (instance == null) {
                Logger.logInfo(" AsyncDownloadHandler synchronized  null ");
                instance = new AsyncDownloadHandler(DownloadFacade.getContext().getContentResolver());
            }
        }
        return  instance;
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        super.onUpdateComplete(token, cookie, result);
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        if (uri == null) {
            return;
        }
        // The id is taken as the Uri's final path segment, e.g. ".../packages/42" gives 42; a
        // non-numeric segment throws NumberFormatException.
        String str = uri.getLastPathSegment();
        long firstId = Long.parseLong(str);

        if (cookie != null && cookie instanceof InstallationPackage) {
            InstallationPackage installationPackage = (InstallationPackage) cookie;
            installationPackage.setDbId(firstId);
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        super.onDeleteComplete(token, cookie, result);
    }

}
