/*
 * Holds a list of local search keywords set from outside and exposes up to the first nine as
 * strings. It can also clear stored search history in a content provider on a background task.
 */
package cn.dradaria.neostore.model;

import android.net.Uri;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.thread.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public class LocalHotWord {

    private ArrayList<KeyWord> mArrayList;

    private boolean isNotEmpty(List<?> categories) {
        return categories != null && !categories.isEmpty();
    }

    public void clear() {
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Deletes all rows of this URI with no selection. mArrayList is left untouched, so
                // getStringList keeps returning the old words until setArrayList is called again.
                Uri uri = Uri.parse("content://cn.dradaria.externdevice/history");
                AppContext.getInstance().getContentResolver().delete(uri, null, null);
            }
        }).start();
    }


    public ArrayList<String> getStringList() {
        ArrayList<String> list = new ArrayList<>();
        if (mArrayList != null) {
            for (int i = 0; i < mArrayList.size(); i++) {
                // Caps the result at nine entries, indexes 0 to 8. A null list yields an empty
                // list.
                if (i < 9) {
                    list.add(mArrayList.get(i).getContent());
                } else {
                    break;
                }
            }
        }

        return list;
    }


    public boolean haLocalWord() {
        return isNotEmpty(mArrayList);
    }

    public void setArrayList(ArrayList<KeyWord> arrayList) {
        mArrayList = arrayList;
    }

}
