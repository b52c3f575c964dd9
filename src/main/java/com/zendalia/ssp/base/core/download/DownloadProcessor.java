/*
 * Streams an HTTP download into the item's save file, resuming after the bytes already on disk
 * when the server's ETag (or, when there is none, the URL) matches the stored one. It reports
 * start, progress, stop, finish and error through an optional listener. createNetTask builds a
 * DownloadTask from the same item, and onDataReceived handles its response. The DownloadItem is
 * shared mutable state: its sizes, ETag and state are updated in place, and moving its state away
 * from 1 ends the copy loop before the next chunk.
 */
package com.zendalia.ssp.base.core.download;

import android.text.TextUtils;

import com.zendalia.ssp.base.core.download.bean.DownloadItem;
import com.zendalia.ssp.base.core.download.listener.DownloadListener;
import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.utils.FileUtils;
import com.zendalia.ssp.base.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadProcessor extends AbsNetProcessor {

    private DownloadItem mItem;
    private DownloadListener mListener;

    DownloadProcessor(DownloadItem item) {
        mItem = item;
    }

    @Override
    protected AbsNetTask createNetTask() {
        return new DownloadTask(mItem);
    }

    @Override
    public void onAdStatusChange(int status) {
    }

    @Override
    public void onDataReceived(HttpResult result) throws Exception {
        String eTag = "";
        BufferedInputStream bufferInput = null;
        RandomAccessFile randomFile = null;
        try {
            try {
                // A failure reading the header is only logged, and eTag stays empty so the URL is
                // used instead below.
                eTag = result.getHttpResponse().getHeaderField("ETag");
            } catch (Exception e) {
                e.printStackTrace();
            }

            long fileSize = result.getLength();
            if (TextUtils.isEmpty(eTag)) {
                eTag = mItem.getDownLoadUrl();
            }
            if (mItem.getCurrentFileSize() != 0) {//已有下载记录时，ETag 不一致则重新下载
                if (!eTag.equals(mItem.geteTag())) {
                    // Both sizes go to zero so the repeated process() call starts a full download,
                    // and the return skips writing this response.
                    mItem.setCurrentFileSize(0);
                    mItem.setLocalFileSize(0);
                    LogUtils.i("reDownLoad");
                    process();
                    return;
                }
            } else {
                // On a first attempt the response length becomes the expected total, and the ETag
                // is stored for later comparison.
                mItem.setCurrentFileSize(fileSize);
                mItem.seteTag(eTag);
            }

            // Any code but 206 Partial Content carries the whole file, so writing restarts at
            // offset 0 and the expected size becomes this response's length.
            if (result.getCode() != 206) {
                mItem.setLocalFileSize(0);
                mItem.setCurrentFileSize(fileSize);
            }

            File file = new File(mItem.getSavePath());
            // When starting from zero, an old file is removed so no stale bytes remain past the
            // new end; a failed delete is only logged.
            if (mItem.getLocalFileSize() == 0 && file.exists()) {
                if (file.delete()) {
                    LogUtils.d("删除文件成功");
                } else {
                    LogUtils.e("删除文件失败");
                }
            }

            onStart(mItem);
            mItem.setCurrentState(1);
            // Mode "rwd" writes each update of the file content synchronously to the device.
            randomFile = new RandomAccessFile(file, "rwd");
            bufferInput = new BufferedInputStream(result.getInputStream());

            byte[] data = new byte[2 * 1024];
            int len;
            long lastTime = 0;
            // Resumes after the stored bytes: with a local size of 4096, the first chunk lands at
            // offset 4096.
            randomFile.seek(mItem.getLocalFileSize());
            while ((len = bufferInput.read(data)) != -1) {
                if (mItem.getCurrentState() != 1) {
                    break;
                }

                randomFile.write(data, 0, len);
                mItem.setLocalFileSize(mItem.getLocalFileSize() + len);
                // lastTime starts at 0, so the first chunk reports at once; after that, progress
                // goes out at most about once a second.
                if (System.currentTimeMillis() - lastTime > 1 * 1000) {
                    onProcessing(mItem);
                    lastTime = System.currentTimeMillis();
                }
            }

            int tag = mItem.getCurrentState();
            // States 3, 4 and 7 count as a stop. Otherwise the download finishes only if the
            // expected size is non-zero and equals the bytes written: 10000 of 10000 finishes,
            // while 9000 of 10000 reports error -8.
            if (tag == 3 || tag == 4 || tag == 7) {
                onStop(mItem);
            } else if (mItem.getCurrentFileSize() != 0
                    && mItem.getCurrentFileSize() == mItem.getLocalFileSize()) {
                onFinish(mItem);
            } else {
                onError(-8, "File Size Cannot Match !");
            }
        } catch (IOException e) {
            onError(-8, "下载失败 : " + LogUtils.getThrowable(e));
            e.printStackTrace();
        } finally {
            FileUtils.close(bufferInput, randomFile);
        }
    }

    @Override
    public void onErrorReceived(String eroMsg, int eroCode) {
        LogUtils.e("----- onErrorReceived -----");
        LogUtils.e("----- eroCode : " + eroCode);
        LogUtils.e("----- eroMsg : " + eroMsg);
        // The incoming eroCode is only logged, and the listener always receives -8.
        onError(-8, eroMsg);
    }

    @Override
    public void onNetworkError() {
        // Logs only: there is no listener callback, and the item's state is unchanged.
        LogUtils.e("----- onNetworkError -----");
    }

    private void onStart(DownloadItem item) {
        if (mListener != null) {
            mListener.onStart(item);
        }
    }

    private void onProcessing(DownloadItem item) {
        if (mListener != null) {
            mListener.onProcessing(item);
        }
    }

    private void onError(int eroCode, String eroMsg) {
        // State 8 is set before the listener runs, so the listener already sees the error state.
        mItem.setCurrentState(8);
        if (mListener != null) {
            mListener.onError(mItem, eroCode, eroMsg);
        }
    }

    private void onStop(DownloadItem item) {
        if (mListener != null) {
            mListener.onStop(item);
        }
    }

    private void onFinish(DownloadItem item) {
        // State 5 marks completion, and DownloadDBManager.update persists file_state only for
        // states 5 and 6.
        item.setCurrentState(5);
        if (mListener != null) {
            mListener.onFinish(item);
        }
    }

    public void setListener(DownloadListener listener) {
        // May be null, because every callback checks the listener before calling it.
        mListener = listener;
    }
}
