/*
 * Background service that clears the cache through CacheCleaner for each intent it handles,
 * ignoring the intent's contents.
 */
package cn.dradaria.neostore.service;

import android.app.IntentService;
import android.content.Intent;

import cn.dradaria.neostore.utils.CacheCleaner;

public class DeleteService extends IntentService {

    public DeleteService() {
        super("deleteTencent");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CacheCleaner.clearCache();
    }

}
