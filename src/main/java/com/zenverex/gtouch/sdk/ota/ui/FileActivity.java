/*
 * Lets the user pick a zip firmware package from a public storage directory and hands its path
 * back to the calling activity as a result extra. onCreate reads the directory, device type and
 * version from the launching intent. Below Android 10 it lists the directory with java.io.File; on
 * Android 10 and above it reads a fixed document tree through the Storage Access Framework and
 * asks for tree access when taking the persisted permission fails. When a checker exists for the
 * device type, each candidate is checked from a worker thread, and accepted files are appended on
 * the UI thread to the lists the adapter shows. On Confirm the selection is returned as a path, or
 * on Android 10 and above is first copied by content URI into the update directory.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.check.firmware.FirmwareCheckUtil;
import com.zenverex.gtouch.sdk.ota.check.firmware.FirmwareChecker;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.sdk.ota.utils.UpdatePathUtils;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This Activity shows all the firmware files in a certain directory.
 */
public class FileActivity extends BaseActivity {

    /**
     * Result extra key for the chosen file's path; when the copy fails it carries an empty string
     * instead.
     */
    public static final String EXTRA_FILENAME = "ti.android.ble.devicemonitor.FILENAME";

    private static final String TAG = "FileActivity";
    /**
     * Keys of the launching intent's extras, read once in onCreate.
     */
    public static final String EXTRA_DIRECTORY_NAME = "mDirectoryName";
    public static final String EXTRA_DEVICE_TYPE = "mDeviceType";
    public static final String EXTRA_DEVICE_VERSION = "mDeviceVerSion";
    /**
     * Subfolder appended to the requested public directory on Android 10 and above, and named in
     * the hint and toast strings.
     */
    public static final String DEFAULT_DIRECTORY = "PeldeTra";
    public static final String ZIP_EXTENSION = ".zip";
    /**
     * Matched in onActivityResult to recognise the answer from the folder picker.
     */
    public static final int REQUEST_CODE_OPEN_TREE = 20230919;

    /**
     * Display names of listed files, used directly as the adapter's items. It is nulled in
     * onDestroy, and the late UI callbacks test for that before touching it.
     */
    private List<String> fileNames;
    /**
     * Created only on Android 10 and above; holds document URI strings parallel to fileNames, so
     * the same index names the same file in both.
     */
    private List<String> fileUris;
    private File directory;
    private String directoryName;
    private String deviceType;
    private String deviceVersion;
    /**
     * On Android 10 and above this holds a document URI string, below it holds a bare file name;
     * it is set only by FileAdapter.selectItem.
     */
    private String selectedFileName;
    /**
     * Display name used as the copy's file name in the update directory; set only on Android 10
     * and above.
     */
    private String targetFileName;
    private TextView directoryText, hintText;
    private ListView fileListView;
    private FileAdapter adapter;
    private Button confirmButton;


    /**
     * Fixed document tree whose persisted permission is taken and whose children are listed on
     * Android 10 and above.
     */
    private final Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FPeldeTra");
    /**
     * Set when taking the tree permission fails; while true, onConfirm opens the folder picker
     * instead of returning a file.
     */
    private boolean needsAuthorization = false;

    public FileActivity() {
        LogUtil.i(TAG, "construct");
    }

    /**
     * Runs on a worker thread. Each regular document goes to the checker with a path built from
     * the local directory and its name, and acceptance is reported through onDocumentChecked.
     * refreshUi is posted once every check has been handed out.
     */
    private void loadDocumentFiles(DocumentFile[] files, FirmwareChecker iFirmwareCheck) {
            for (DocumentFile file : files) {
                String fileName = file.getName();
                if (!file.isFile()) {
                    LogUtil.w(TAG, "loadFirmwareListForSinceQ file:" + fileName + " is not file");
                    continue;
                }

                LogUtil.i(TAG, "OTAFile getFileList: "  +  file.getUri());


                iFirmwareCheck.check(getApplicationContext(),  directory + File.separator + fileName, deviceVersion,
                        (isValid, data) -> onDocumentChecked(fileName, file, isValid, data));
        }
        refreshUi();
    }

    /**
     * Rejected files are dropped. Both lists are appended in the same UI-thread task so index i of
     * fileNames and fileUris stays the same document; the null check stops work after onDestroy.
     */
    private void onDocumentChecked(String fileName, DocumentFile file, boolean isValid, LocalFirmwarePackageData data) {
        if (isValid) {
            String uri = file.getUri().toString();
            runOnUiThread(() -> {
                if (fileNames == null) {
                    return;
                }
                fileNames.add(fileName);
                fileUris.add(uri);
                adapter.notifyDataSetChanged();
            });
        }
    }


    /**
     * Opens the system folder picker starting at the fixed tree and asks for read and write
     * grants; the answer arrives in onActivityResult under REQUEST_CODE_OPEN_TREE.
     */
    private void requestTreeAccess() {

        LogUtil.d(TAG, "OTAFile 申请权限 " + treeUri);

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentFile.fromTreeUri(this, treeUri).getUri());
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_OPEN_TREE);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data closes the activity without setting a result, so the
        // caller sees RESULT_CANCELED.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_OPEN_TREE) {
                Uri authorizedUri = data.getData();
                LogUtil.d(TAG, "OTAFile onActivityResult用户授权目录: " + authorizedUri);

                // Lists the fixed tree again; it works on treeUri, not on the URI the user picked.
                loadTreeFiles();

                if (authorizedUri.equals(treeUri)) {
                    // Only the read and write bits actually granted in the reply are persisted, so
                    // the tree stays readable after the app or device restarts.
                    final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(authorizedUri, takeFlags);
                } else {
                    // The user picked some other folder, so the hint naming the directory to
                    // authorize is shown.
                    ToastUtils.showToast(this, getString(R.string.upFile_authorization_hint, DEFAULT_DIRECTORY), Toast.LENGTH_LONG);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * This is called when each element in the list view is clicked
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // A click only records the position and its matching name or URI; nothing is returned
            // until Confirm.
            adapter.selectItem(position);
        }
    };

    /**
     * When Confirm is clicked, requests directory access if it is still missing.
     * Otherwise returns the selected file path; on Android 10 and above the file is
     * first copied to the update directory in the background.
     */
    public void onConfirm(View v) {
        if (needsAuthorization) {
            requestTreeAccess();
        } else {
            // On Android 10 and above the selection is a content URI that must be copied, so that
            // work leaves the UI thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                copyInBackground();
            } else {

                Intent returnIntent = new Intent();
                // An empty list ends the activity cancelled; otherwise the absolute directory path
                // plus the selected name is returned, e.g. directory /x/fw and name a.zip give
                // /x/fw/a.zip.
                if (!fileNames.isEmpty()) {
                    returnIntent.putExtra(EXTRA_FILENAME, directory.getAbsolutePath() + File.separator + selectedFileName);
                    setResult(RESULT_OK, returnIntent);
                } else {
                    setResult(RESULT_CANCELED, returnIntent);
                }
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_file);

        Intent intent = getIntent();
        directoryName = intent.getStringExtra(EXTRA_DIRECTORY_NAME);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
        deviceVersion = intent.getStringExtra(EXTRA_DEVICE_VERSION);

        // Public external directory named by the extra; on Android 10 and above it is narrowed to
        // the DEFAULT_DIRECTORY subfolder below.
        directory = Environment.getExternalStoragePublicDirectory(directoryName);
        LogUtil.i(TAG, "onCreate mDirectoryName: " + directoryName + " mDeviceType: " + deviceType + " mDeviceVersion: " + deviceVersion);

        // Need the directory to display
        directoryText = (TextView)findViewById(R.id.tw_directory);
        hintText = (TextView)findViewById(R.id.tv_hint);
        confirmButton = (Button)findViewById(R.id.btn_confirm);

        // Attaches click listener to the list view
        fileListView = (ListView)findViewById(R.id.lw_file);
        fileListView.setOnItemClickListener(itemClickListener);

        // An adapter needs to be set to the ListView
        fileNames = new ArrayList<String>();
        adapter = new FileAdapter(this, fileNames);
        fileListView.setAdapter(adapter);

        // On Android 10 and above the subfolder is appended to both the name and the File, created
        // if missing, and listing goes through the document tree instead of java.io.File.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // fileUris must exist before loadTreeFiles or any selectItem call, since both write to
            // or index into it.
            fileUris = new ArrayList<>();
            directoryName += File.separator + DEFAULT_DIRECTORY;
            directory = new File(directory.getAbsoluteFile() + File.separator + DEFAULT_DIRECTORY);
            if (!directory.exists()) {
                directory.mkdir();
            }

            loadTreeFiles();
        } else {
            loadFiles();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling fileNames is the signal that onDocumentChecked, onFileChecked and refreshUi
        // check before doing any UI work.
        fileNames = null;
        adapter = null;
        super.onDestroy();
    }

    /**
     * dir is not used; the match ignores case, so "FW.ZIP" passes while "fw.zip.bak" does not.
     */
    private static boolean isZipFile(File dir, String filename) {
        final String lowercaseName = filename.toLowerCase();
        return lowercaseName.endsWith(ZIP_EXTENSION);
    }

    /**
     * Must run on the UI thread with fileNames non-null. Selecting the first entry fills
     * selectedFileName, and on Android 10 and above targetFileName, before Confirm can be pressed;
     * with no entries the button is relabelled as a cancel.
     */
    private void updateButtons() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!fileNames.isEmpty()) {
                adapter.selectItem(0);
                confirmButton.setText(getString(R.string.gtouch_confirm));
            } else {
                confirmButton.setText(getString(R.string.gtouch_cancel));
                ToastUtils.showToast(this, getString(R.string.upFile_save_directory_hint2, DEFAULT_DIRECTORY), Toast.LENGTH_LONG);
            }
            hintText.setText(getString(R.string.upFile_save_directory_hint2, DEFAULT_DIRECTORY));
        } else {
            if(!fileNames.isEmpty()) {
                adapter.selectItem(0);
            } else {
                confirmButton.setText(getString(R.string.gtouch_cancle));
            }
        }

    }

    /**
     * Posts updateButtons to the UI thread and skips it after onDestroy; it is called from both
     * worker threads and the UI thread.
     */
    private void refreshUi() {
        runOnUiThread(() -> {
            if (fileNames != null) {
                updateButtons();
            }
        });
    }


    /**
     * Path used below Android 10. A missing directory only shows a toast; nothing is listed and
     * the buttons are not updated.
     */
    private void loadFiles() {
        if (!directory.exists()) {
            Toast.makeText(this, directoryName + " does not exist", Toast.LENGTH_LONG).show();
            return;
        } else {
            directoryText.setText(directory.getAbsolutePath());
        }

        FilenameFilter filter = (dir, fileName) -> isZipFile(dir, fileName);

        LogUtil.i(TAG, directory.getPath());
        File[] files = directory.listFiles(filter);
        // listFiles returns null when the directory cannot be read, which is reported as no files.
        if (files == null) {
            Toast.makeText(this, "No files found", Toast.LENGTH_LONG).show();
            refreshUi();
            return;
        }

        // With no checker for the device type, every zip entry that is not a directory is listed
        // unchecked, on this thread.
        FirmwareChecker iFirmwareCheck = FirmwareCheckUtil.getChecker(deviceType);
        if (iFirmwareCheck == null) {
            LogUtil.w(TAG, "iFirmwareCheck is null");
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }

                fileNames.add(file.getName());
            }

            refreshUi();
            return;
        }


        // Checks run on a new thread; accepted files come back through onFileChecked.
        new Thread(() ->
                loadFirmwareFiles(files, iFirmwareCheck)).start();

    }

    /**
     * Worker-thread counterpart of loadDocumentFiles that passes real absolute paths to the
     * checker.
     */
    private void loadFirmwareFiles(File[] files, FirmwareChecker iFirmwareCheck) {
        for (File file : files) {
            if (file.isDirectory()) {
                LogUtil.w(TAG, "loadFirmwareList file:" + file.getName() + " is directory ");
                continue;
            }

            iFirmwareCheck.check(getApplicationContext(), file.getAbsolutePath(), deviceVersion, (isValid, data) -> onFileChecked(file, isValid, data));
        }
        refreshUi();
    }

    /**
     * Adds an accepted file's name on the UI thread unless the activity has been destroyed.
     */
    private void onFileChecked(File file, boolean isValid, LocalFirmwarePackageData data) {
        if (isValid) {
            runOnUiThread(() -> {
                if (fileNames == null) {
                    return;
                }
                fileNames.add(file.getName());
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Taking the persisted permission uses grant bits from the launching intent; success clears
     * needsAuthorization and lists the tree's children, while any exception in this block switches
     * the screen into authorization mode.
     */
    @SuppressLint("WrongConstant")
    private void loadTreeFiles() {
        try {
            final int takeFlags = getIntent().getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            LogUtil.i(TAG, "OTAFile getFileList: 已授权 " + treeUri);
            needsAuthorization = false;
            DocumentFile[] files = DocumentFile.fromTreeUri(this, treeUri).listFiles();

            FirmwareChecker iFirmwareCheck = FirmwareCheckUtil.getChecker(deviceType);
            if (iFirmwareCheck == null) {
                LogUtil.w(TAG, "iFirmwareCheck is null");
                for (DocumentFile file : files) {
                        String fileName = file.getName();
                        // Unlike isZipFile this test is case-sensitive, so only regular documents
                        // with a name ending exactly in ".zip" are listed.
                        if (!file.isFile() || null == fileName || !fileName.endsWith(ZIP_EXTENSION)) continue;

                        // Both lists grow together here as well, keeping them parallel.
                        fileNames.add(fileName);
                        fileUris.add(file.getUri().toString());
                        LogUtil.i(TAG, "OTAFile getFileList: " + file.getUri());
                }

                refreshUi();
            } else {
                new Thread(() -> loadDocumentFiles(files, iFirmwareCheck)).start();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "OTAFile getFileList: 没有授权 " + treeUri + ",exception:" + e);
            // The hint and button text change so the next Confirm press asks for folder access.
            needsAuthorization = true;
            hintText.setText(getString(R.string.upFile_authorization_hint, DEFAULT_DIRECTORY));
            confirmButton.setText(getString(R.string.authorization));
            // Runs the confirm button's click handling at once instead of waiting for the user.
            confirmButton.performClick();
        }

    }

    /**
     * Runs on a worker thread started by copyInBackground. The destination is the update path plus
     * targetFileName; an existing file there is deleted and missing parent folders are created
     * before the selected URI is opened.
     */
    private void copySelectedFile() {
        Intent returnIntent = new Intent();
        List<String> names = fileNames;
        if (names != null && !names.isEmpty()) {

            String pathToUpdate = UpdatePathUtils.getUpdatePath(this) + File.separator +
                    targetFileName;
            LogUtil.i(TAG, "OTAFile getPathAfterCopy: to " + pathToUpdate);

            File file = new File(pathToUpdate);
            try {
                if (file.exists()) {
                    file.delete();
                }

                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                InputStream in = getContentResolver().openInputStream(Uri.parse(selectedFileName));
                if (in == null) {
                    // A null stream is turned into an exception so it takes the same failure path
                    // as any other copy error.
                    throw new NullPointerException();
                }
                // Closing the streams here also covers an exception thrown part way through
                // copyStream.
                try (in; OutputStream out = new FileOutputStream(file)) {
                    // Copy the bits from input stream to output stream
                    copyStream(in, out);
                }
            } catch(Exception e) {
                LogUtil.e(TAG, "OTAFile copyUriFile: " + e.getMessage());
                e.printStackTrace();
                // On failure the result code is still RESULT_OK but the path is empty, so a caller
                // must test the extra rather than only the code.
                returnIntent.putExtra(EXTRA_FILENAME, "");
                setResult(RESULT_OK, returnIntent);
                finish();
                return;
            }
            returnIntent.putExtra(EXTRA_FILENAME, pathToUpdate);
            setResult(RESULT_OK, returnIntent);
            finish();


        } else {
            // fileNames is null after onDestroy, or the list may simply be empty; either way the
            // activity ends cancelled.
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * Copies in 2048-byte chunks and closes both streams when done. An IOException raised inside
     * is logged here and rethrown to the caller as an unchecked exception.
     */
    private void copyStream(InputStream input, OutputStream output)
    {
        int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        try {

            int count = 0;
            // read returns -1 at end of stream, and only count bytes are written each round, so a
            // 5000-byte file is copied as 2048, 2048 and 904 bytes.
            while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1)
            {
                out.write(buffer, 0, count);
            }
            // Flushing pushes the last partial chunk out of the buffer before the buffered
            // wrappers and the streams they wrap are closed.
            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * setResult and finish are then called from that worker thread, not the UI thread.
     */
    public void copyInBackground() {
        new Thread(this::copySelectedFile).start();
    }

    /**
     * Backed by the fileNames list itself, so new entries appear after notifyDataSetChanged;
     * selectedPosition decides which row is drawn highlighted.
     */
    class FileAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        List<String> items;
        int selectedPosition;

        public FileAdapter(Context c, List<String> items) {
            inflater = LayoutInflater.from(c);
            context = c;
            this.items = items;
            // selectedFileName stays unset until selectItem is called, even though row 0 is drawn
            // as selected.
            selectedPosition = 0; // First item is selected by default
        }

        /**
         * Reads the activity's fileUris and fileNames, not items, so newPosition must be a valid
         * index in them; on Android 10 and above the URI and the display name come from the same
         * index.
         */
        public void selectItem(int newPosition) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selectedFileName = fileUris.get(newPosition);
                targetFileName = fileNames.get(newPosition);
            } else {
                selectedFileName = fileNames.get(newPosition);
            }
            selectedPosition = newPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewGroup viewgroup;

            // Rows are recycled, so the style is set on every call to clear a highlight left by an
            // earlier position.
            if (convertView!=null) {
                viewgroup = (ViewGroup) convertView;
            } else {
                viewgroup = (ViewGroup) inflater.inflate(R.layout.element_file, null);

            }

            String item = items.get(position);
            TextView nameTextView = (TextView) viewgroup.findViewById(R.id.name);
            nameTextView.setText(item);

            // Set item appearance based on whether item is selected
            if (position==selectedPosition) {
                nameTextView.setTextAppearance(context, R.style.nameStyleSelected);
            } else {
                nameTextView.setTextAppearance(context, R.style.nameStyle);
            }

            return viewgroup;

        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

    }

}
