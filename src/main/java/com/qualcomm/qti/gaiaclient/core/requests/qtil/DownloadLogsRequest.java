package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import java.io.File;

import gaia.listeners.LogListener;
import gaia.service.GaiaClientService;

/**
 * Resolves a file in the application's private files directory, shares it through a FileProvider
 * URI, and then asks the log listener to save the logs into that file.
 */
@Deprecated
public class DownloadLogsRequest extends BaseRequest<Void, Uri, Reason> {

    private static final String TAG = "DownloadLogsRequest";

    private final String fileName;
    private final String authority;

    /**
     * Make a request to download the logs associated with the specified file.
     * @param listener The listener to which events should be sent.
     * @param fileName The name of the file to be created.
     * @param authority The authority of the file to be created. You can find the possible
     *                  authorities in the application's manifest.
     */
    @SuppressWarnings("unused")
    public DownloadLogsRequest(@NonNull RequestListener2<Void, Uri, Reason> listener,
                               String fileName,
                               String authority) {
        super(listener);
        this.fileName = fileName;
        this.authority = authority;
    }

    /**
     * Create the file stored with the application storage with the given file name.
     * @param context The current context which will be used to access the application
     *                storage.
     * @param fileName The name of the file to create.
     * @return The reference to the file if the creation is successful, {@code null}
     * if anything goes wrong during the file creation.
     */
    @Nullable
    private File createFile(@NonNull Context context, @NonNull String fileName) {
        // getFileStreamPath only resolves a path under the files directory and does not create the
        // file. A name containing a path separator throws, which is caught here and turns into a
        // null result.
        File file = null;
        try {
            file = context.getFileStreamPath(fileName);
        } catch (Exception e) {
            Log.w(TAG, "[createFile] failed to create file: " + e.getMessage());
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Get the URI of the file regarding to the authority.
     * @param context The current context which will be used to access the application
     *                storage.
     * @param file The reference to the file.
     * @param authority The authority to create the file.
     * @return The corresponding URI of the file given the file reference and the authority,
     * {@code null} if anything goes wrong.
     */
    @Nullable
    private Uri getFileUri(@NonNull Context context, @Nullable File file, @NonNull String authority) {
        Uri uri = null;
        // The authority must be declared in the manifest with a path covering the files directory,
        // or getUriForFile throws. A null file skips the call and gives a null URI.
        if (file != null) {
            uri = FileProvider.getUriForFile(context, authority, file);
        }

        return uri;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        // Both the file path and the URI need a context, so a missing context fails with the same
        // reason as a failed file lookup.
        if (context == null) {
            fail(Reason.FILE_CREATION_FAILED);
            return;
        }

        File file = createFile(context, fileName);
        Uri uri = getFileUri(context, file, authority);
        if (uri == null) {
            fail(Reason.FILE_CREATION_FAILED);
            return;
        }
        // The URI is reported as progress before the logs are saved, so listeners receive it even
        // when the request then fails as not supported.
        notifyProgress(uri);

        LogListener logListener = GaiaClientService.getQtilManager().getLogListener();
        if (logListener != null) {
            logListener.saveLog(file);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
