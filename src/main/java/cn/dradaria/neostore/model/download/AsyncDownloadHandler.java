/*
 * Single process-wide async content handler that writes the results of finished operations back
 * into the InstallationPackage passed as the cookie. getInstance builds the instance lazily, under
 * a class lock, over the application ContentResolver. After an insert, the new row id is parsed
 * from the returned Uri and stored in the package. After a delete, the package updates its own
 * delete status.
 */
package cn.dradaria.neostore.model.download;

import android.content.ContentResolver;
import android.net.Uri;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.utils.AsyncContentHandler;
import cn.dradaria.neostore.utils.NeoLog;

public class AsyncDownloadHandler extends AsyncContentHandler {

	private static AsyncDownloadHandler sInstance = null;

	private AsyncDownloadHandler(ContentResolver cr) {
		super(cr);
	}

	public static AsyncDownloadHandler getInstance() {
		synchronized (AsyncDownloadHandler.class) {
			if (null == sInstance) {
				NeoLog.d(" AsyncDownloadHandler synchronized  null ");
				sInstance = new AsyncDownloadHandler(AppContext.getInstance()
						.getContentResolver());
			}
		}
		return sInstance;
	}

	@Override
	protected void onDeleteComplete(int token, Object cookie, int result) {
		super.onDeleteComplete(token, cookie, result);
		if (null != cookie && cookie instanceof InstallationPackage) {
			((InstallationPackage) cookie).updateDeleteStatus();
		}
	}

	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		if (uri != null) {
			// Expects the Uri to end in a numeric row id, so a Uri ending in /42 gives id 42; a
			// non-numeric last segment throws NumberFormatException.
			long id = Long.parseLong(uri.getLastPathSegment());
			if (null != cookie && cookie instanceof InstallationPackage) {
				((InstallationPackage) cookie).setId(id);
			}
		}
	}

	@Override
	protected void onUpdateComplete(int token, Object cookie, int result) {
		super.onUpdateComplete(token, cookie, result);
	}

}
