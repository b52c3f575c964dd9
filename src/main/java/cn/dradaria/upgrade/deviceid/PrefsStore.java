/*
 * Copies parallel arrays of keys and string values to and from one of two private stores named
 * cacheName: a Properties file in the app's files directory, or SharedPreferences. It can also
 * copy named columns from a cursor's next row. Every method does nothing unless keys and values
 * are non-empty arrays of the same length, and skips empty keys. Keys absent from an existing
 * store read as null. A missing file, a failed read or an unknown cursor column leaves the slot
 * unchanged.
 */
package cn.dradaria.upgrade.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PrefsStore {

    /**
     * When true, saveToPrefs writes synchronously with commit and logs a false result; when false
     * it uses apply, which writes in the background and reports nothing.
     */
    private boolean useCommit = true;
    /**
     * When true, MODE_MULTI_PROCESS is added to the prefs mode in both load and save.
     */
    private boolean multiProcessMode = false;
    private long timeoutMillis = 5000;

    /**
     * Ignores null and any close error, so the finally blocks cannot throw.
     */
    private void closeQuietly(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            }catch(Exception e){}
        }
    }

    void loadFromFile(Context context, String cacheName,
            String[] keys, String[] values) {

        if((context == null) || TextUtils.isEmpty(cacheName) ||
                (keys == null) || (keys.length <= 0) ||
                (values == null) || (keys.length != values.length))
            return;

        FileInputStream inStream = null;
        try {
            // A missing file throws here and is swallowed, leaving every slot as the caller set
            // it.
            inStream = context.openFileInput(cacheName);
            Properties props = new Properties();
            props.load(inStream);

            for(int i = 0; i < keys.length; i++) {
                final String key = keys[i];
                if(TextUtils.isEmpty(key)) continue;

                try {
                    String value = props.getProperty(key);
                    // getProperty returns null for a key not in the file, which overwrites that
                    // slot with null.
                    values[i] = value;
                }catch(Exception e) {}
            }
        }catch(Exception e) {
        }finally {
            closeQuietly(inStream);
        }
    }

    /**
     * Moves to the next row (the first, for a fresh cursor) and copies the string value of each
     * column named in keys. Returns whether a row existed. Closes the cursor when asked, even if
     * the arguments were invalid or reading threw.
     */
    boolean readCursor(Cursor cursor, String[] keys, String[] values, boolean closeCursor) {
        boolean result = false;
        if((cursor != null) && (keys != null) && (keys.length > 0) &&
                (values != null) && (keys.length == values.length)) {
            try {
                result = cursor.moveToNext();
                if(result) {
                    for(int i = 0; i < keys.length; i++) {
                        final String key = keys[i];
                        if(TextUtils.isEmpty(key)) continue;

                        int idx = cursor.getColumnIndex(key);
                        if(idx >= 0) {
                            try {
                                // getString can throw for some column types; that slot then keeps
                                // its old value.
                                values[i] = cursor.getString(idx);
                            }catch(Exception e) {}
                        }
                    }
                }
            }catch(Exception e) {
            }
        }

        if(closeCursor && (cursor != null))
            cursor.close();

        return result;
    }

    void loadFromPrefs(Context context, String cacheName,
            String[] keys, String[] values) {

        if((context == null) || TextUtils.isEmpty(cacheName) ||
                (keys == null) || (keys.length <= 0) ||
                (values == null) || (keys.length != values.length))
            return;

        int mode = Context.MODE_PRIVATE;
        if(multiProcessMode) {
            mode |= Context.MODE_MULTI_PROCESS;
        }

        SharedPreferences prefs = context.getSharedPreferences(cacheName, mode);
        if(prefs != null) {
            for(int i = 0; i < keys.length; i++) {
                final String key = keys[i];
                if(TextUtils.isEmpty(key)) continue;

                try {
                    // A key holding a non-string value throws ClassCastException, which is caught
                    // and leaves the slot unchanged.
                    String value = prefs.getString(key, null);
                    values[i] = value;
                }catch(Exception e) {}
            }
        }
    }

    /**
     * Loads the existing file first, so keys not named in this call survive the rewrite. A null
     * value removes its key. The whole file is then rewritten in private mode. A failed load
     * starts from empty properties; a failed write is only logged.
     */
    void saveToFile(Context context, String cacheName,
            String[] keys, String[] values) {

        if((context == null) || TextUtils.isEmpty(cacheName) ||
                (keys == null) || (keys.length <= 0) ||
                (values == null) || (keys.length != values.length))
            return;

        // Load first
        Properties props = new Properties();
        FileInputStream inStream = null;
        try {
            inStream = context.openFileInput(cacheName);
            props.load(inStream);
        }catch(Exception e){
        }finally {
            closeQuietly(inStream);
        }

        for(int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            if(TextUtils.isEmpty(key)) continue;

            try {
                String value = values[i];
                if(value != null) {
                    props.setProperty(key, value);
                }else {
                    props.remove(key);
                }
            }catch(Exception e) {}
        }

        FileOutputStream outStream = null;
        try {
            outStream = context.openFileOutput(cacheName, Context.MODE_PRIVATE);
            props.store(outStream, null);
        }catch(Exception e) {
            Log.e("IdCache", "Failed to save to file " + e);
        }finally {
            closeQuietly(outStream);
        }
    }

    void saveToPrefs(Context context, String cacheName,
            String[] keys, String[] values) {

        if((context == null) || TextUtils.isEmpty(cacheName) ||
                (keys == null) || (keys.length <= 0) ||
                (values == null) || (keys.length != values.length))
            return;

        int mode = Context.MODE_PRIVATE;
        if(multiProcessMode) {
            mode |= Context.MODE_MULTI_PROCESS;
        }

        SharedPreferences prefs = context.getSharedPreferences(cacheName, mode);
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if(editor != null) {
                for(int i = 0; i < keys.length; i++) {
                    final String key = keys[i];
                    if(TextUtils.isEmpty(key)) continue;

                    // In SharedPreferences, putString with a null value removes the key, matching
                    // the file backend.
                    editor.putString(key, values[i]);
                }

                if(useCommit) {
                    if(!editor.commit()) {
                        Log.e("IdCache", "Failed to commit prefs");
                    }
                }else {
                    editor.apply();
                }
            }
        }
    }
}
