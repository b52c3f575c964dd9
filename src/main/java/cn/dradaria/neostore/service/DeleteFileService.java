/*
 * Deletes the file whose path arrives in the "filePath" extra, logging the path first.
 */
package cn.dradaria.neostore.service;

import android.app.IntentService;
import android.content.Intent;

import cn.dradaria.neostore.utils.NeoLog;

import java.io.File;

public class DeleteFileService extends IntentService {
  public DeleteFileService() {
    super("delete file");
  }

  /**
   * A null intent is ignored. A missing extra leaves filePath null, and new File(null) then throws
   * NullPointerException. The delete result is not checked.
   */
  @Override protected void onHandleIntent(Intent intent) {

    if (intent != null) {
      String filePath = intent.getStringExtra("filePath");
      NeoLog.d("filePath delete->" + filePath);
      File file = new File(filePath);
      file.delete();
    }
  }
}
