/*
 * Callback reporting progress as a single integer value to its implementer.
 */
package com.dalvolin.common.intf;

/**
 * 进度回调
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
