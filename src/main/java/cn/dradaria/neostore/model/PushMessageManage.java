/*
 * Keeps push messages as rows of the content provider at the pushmessage URI and picks which one
 * drives the breathing-lamp notification, with the provider as the only shared state since every
 * method is static. Each row holds resource id and type, begin and end times in milliseconds,
 * message, title, content and a ShowinLauncher flag. openBrathingLamp stores an arrival and flags
 * and announces the newest row when it differs from the flagged one. notifyLauncher purges expired
 * rows before falling back to the newest survivor. Both closeBrathingLamp overloads remove rows
 * and notify BreathingLampNotifier with true, while showing a message notifies it with false.
 */
package cn.dradaria.neostore.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.data.LauncherShowBean;
import cn.dradaria.neostore.third.BreathingLampNotifier;
import cn.dradaria.neostore.utils.NeoLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushMessageManage {

    private static final String TAG = "PushReceiver";

    /**
     * Stored values of the ShowinLauncher column: 1 for the row the lamp is showing, 0 for the
     * rest; the three cursor readers treat any nonzero value as shown.
     */
    private static final int HAS_SHOW = 1;

    private static final int NOT_SHOW = 0;

    /**
     * Maps every bean field to its column, turning the boolean flag into 1 or 0; insert and update
     * both write through it, so a new column must be added here and in the three readers that
     * rebuild beans from a cursor.
     */
    public static ContentValues buildContentValues(LauncherShowBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("ResourceType", bean.getResourceType());
        cv.put("ResourceId", bean.getResourceId());
        cv.put("BeginTime", bean.getBeginTime());
        cv.put("EndTime", bean.getEndTime());
        cv.put("Message", bean.getMessage());
        cv.put("ShowinLauncher", bean.isShowinLauncher() ? HAS_SHOW : NOT_SHOW);
        cv.put("Title", bean.getTitle());
        cv.put("Content", bean.getContent());
        return cv;
    }

    /**
     * A null where clause matches every row, so the whole table is emptied; the lamp itself is not
     * notified here.
     */
    public static void clean() {
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.delete(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), null, null);
    }

    /**
     * Notifies with the flagged row's message and end time first and clears second, since clearing
     * first would leave getShowInLauncher nothing to return; the table is cleared even when no row
     * is flagged.
     */
    public static void closeBrathingLamp() {
        LauncherShowBean bean = getShowInLauncher();
        if (bean != null) {
            BreathingLampNotifier.notifyState(AppContext.getInstance(), true,
                    bean.getMessage(), bean.getEndTime());
        }
        PushMessageManage.clean();
        NeoLog.info(TAG, "when open neostore,clear pushMessage");
    }

    /**
     * Removes one stored message; if it was the flagged one, the newest remaining row by BeginTime
     * goes through notifyLauncher, and with none left the lamp gets true with the removed
     * message's own text and end time. A message not stored only logs.
     */
    public static void closeBrathingLamp(LauncherShowBean pushMessage) {
        if (PushMessageManage.isExist(pushMessage)) {
            // Read before removing, since the flagged row may be the very one about to be deleted.
            LauncherShowBean showInLauncher = getShowInLauncher();// 获得显示于呼吸灯上面的推送信息

            boolean equal = PushMessageManage.equal(showInLauncher, pushMessage);

            PushMessageManage.remove(pushMessage); // exist must to remove

            if (equal) {// 如果显示的推送消息与需要删除的同一条消息，则重新获取最新的消息显示于呼吸灯
                // The removed row is gone and cannot come back here; notifyLauncher may still
                // reject this row as expired and choose another.
                LauncherShowBean mLatestArrival = queryLatestArrival();
                if (mLatestArrival != null) {
                    PushMessageManage.notifyLauncher(mLatestArrival);
                } else {
                    BreathingLampNotifier.notifyState(AppContext.getInstance(), true,
                            pushMessage.getMessage(), pushMessage.getEndTime());
                }
                NeoLog.info(TAG, "closeBrathingLamp 桌面显示的消息与当前的关闭消息是同一条");
            } else {
                NeoLog.info(TAG, "closeBrathingLamp 桌面显示的消息与当前的关闭消息不是是同一条");
            }
        } else {
            NeoLog.info(TAG, "closeBrathingLamp the close pushmessage is not exist");
        }
    }

    /**
     * Compares the seven key columns and ignores the ShowinLauncher flag, so a flagged copy read
     * from the provider equals an unflagged bean; either argument null gives false.
     */
    public static boolean equal(LauncherShowBean l1, LauncherShowBean l2) {
        if (l1 == null || l2 == null) {
            return false;
        }
        boolean equal = l1.getResourceId() == l2.getResourceId()
                && l1.getResourceType() == l2.getResourceType()
                && l1.getBeginTime() == l2.getBeginTime() && l1.getEndTime() == l2.getEndTime()
                && l1.getMessage().equals(l2.getMessage())
                && l1.getTitle().equals(l2.getTitle())
                && l1.getContent().equals(l2.getContent());

        return equal;
    }

    /**
     * Expired means EndTime at or before the current clock in milliseconds: with now at 1000,
     * EndTime 1000 is expired and 1001 is not. A null bean also counts as expired.
     */
    public static boolean expired(LauncherShowBean info) {
        if (info != null) {
            long ms = info.getEndTime();
            long now = Calendar.getInstance().getTimeInMillis();
            if (ms > now) {
                NeoLog.info(TAG, "当前推送消息未过期 " + info.getEndTime() + "," + now);
                return false;
            } else {
                NeoLog.info(TAG, "当前推送消息已过期 " + info.getEndTime() + "," + now);
                return true;
            }
        }
        return true;
    }

    /**
     * Returns the first row whose flag is 1, or null when none matches or the query returns no
     * cursor; with several flagged rows, which comes first is the provider's default order because
     * no sort order is passed.
     */
    public static LauncherShowBean getShowInLauncher() {
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        Uri uri = Uri.parse("content://cn.dradaria.externdevice/pushmessage");
        String selection = "ShowinLauncher =? ";
        String[] selectionArgs = new String[] {
            String.valueOf(HAS_SHOW)
        };
        Cursor c = resolver.query(uri, null, selection, selectionArgs, null);
        LauncherShowBean mLauncherShow = null;
        if (c != null && c.moveToFirst()) {
            mLauncherShow = new LauncherShowBean();
            int resourceId = c.getInt(c.getColumnIndex("ResourceId"));
            int resourceType = c.getInt(c.getColumnIndex("ResourceType"));
            long beginTime = c.getLong(c.getColumnIndex("BeginTime"));
            long endTime = c.getLong(c.getColumnIndex("EndTime"));
            String message = c.getString(c.getColumnIndex("Message"));
            String title = c.getString(c.getColumnIndex("Title"));
            String content = c.getString(c.getColumnIndex("Content"));
            int anInt = c.getInt(c.getColumnIndex("ShowinLauncher"));
            boolean showinLauncher = anInt != 0;

            mLauncherShow.setResourceId(resourceId);
            mLauncherShow.setResourceType(resourceType);
            mLauncherShow.setBeginTime(beginTime);
            mLauncherShow.setEndTime(endTime);
            mLauncherShow.setMessage(message);
            mLauncherShow.setTitle(title);
            mLauncherShow.setContent(content);
            mLauncherShow.setShowinLauncher(showinLauncher);
        }
        // Closed on both the found and the empty path; a null cursor skips it.
        if (c != null) {
            c.close();
        }
        return mLauncherShow;
    }

    /**
     * A null bean is ignored; the flag column comes from the bean, which openBrathingLamp sets to
     * false before calling.
     */
    public static void insert(LauncherShowBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues cv = buildContentValues(bean);
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.insert(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), cv);
    }

    /**
     * Matches all seven key columns through placeholders and is true when at least one row
     * matches; a null bean or a null cursor gives false.
     */
    public static boolean isExist(LauncherShowBean bean) {
        if (bean == null) {
            return false;
        }
        boolean exist = false;
        String selection = "ResourceId =? and ResourceType =? and BeginTime =? and EndTime =? and Message =? and Title =? and Content =?";
        String[] selectionArgs = new String[] {
                String.valueOf(bean.getResourceId()), String.valueOf(bean.getResourceType()),
                String.valueOf(bean.getBeginTime()), String.valueOf(bean.getEndTime()),
                bean.getMessage(), bean.getTitle(), bean.getContent()
        };
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        Cursor c = resolver.query(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), null,
                selection, selectionArgs, null);
        if (c != null) {
            exist = c.getCount() > 0;
            c.close();
        }
        return exist;
    }

    /**
     * True when nothing is flagged yet but a latest row exists, or when both exist and differ in
     * any key column; false when latest is null or both match. With both non-null it is the
     * negation of equal.
     */
    public static boolean newPushMessageArrived(LauncherShowBean old, LauncherShowBean latest) {

        if (old == null && latest != null) {// 本地之前没有缓存push消息，且当前接收了一个有效推送消息

            return true;
        }

        if (old == null || latest == null) {// 异常状态
            return false;
        }

        boolean equal = old.getResourceId() == latest.getResourceId()
                && old.getResourceType() == latest.getResourceType()
                && old.getBeginTime() == latest.getBeginTime()
                && old.getEndTime() == latest.getEndTime()
                && old.getMessage().equals(latest.getMessage())
                && old.getTitle().equals(latest.getTitle())
                && old.getContent().equals(latest.getContent());

        return !equal;
    }

    /**
     * A live bean becomes the flagged message and the lamp gets false with its text and end time.
     * An expired one triggers deletion of expired rows, then the newest survivor by BeginTime is
     * flagged and shown; with none left nothing is notified. A null bean does nothing.
     */
    public static void notifyLauncher(LauncherShowBean bean) {
        if (bean != null) {
            if (expired(bean)) {
                long time = Calendar.getInstance().getTimeInMillis();
                // Removes every expired row, not only this bean, so the fallback query below can
                // only return a row still live at this moment.
                PushMessageManage.removeExpired(time); // 删除当前过期消息

                LauncherShowBean latest = PushMessageManage.queryLatestArrival();
                if (latest != null) {
                    // 当前推送消息虽然过期，但是又找到了一个未过期的消息通知桌面
                    NeoLog.info(TAG, "当前推送消息虽然过期，但是又找到了一个未过期的消息通知桌面 "
                            + latest.toString());
                    PushMessageManage.updateShowInLauncher(latest);
                    BreathingLampNotifier.notifyState(AppContext.getInstance(), false,
                            latest.getMessage(), latest.getEndTime());
                } else {
                    NeoLog.info(TAG, "当前推送消息过期，数据库中又没有消息，因此桌面会清理干净");
                }
            } else {
                updateShowInLauncher(bean); // update->true
                BreathingLampNotifier.notifyState(AppContext.getInstance(), false,
                        bean.getMessage(), bean.getEndTime());
            }
        }
    }

    /**
     * bean must be non-null. It is inserted unflagged; the flag is set only when it is shown.
     */
    public static void openBrathingLamp(LauncherShowBean bean) {
        // Cleared before the insert so the previously flagged row is still the one
        // getShowInLauncher finds in the comparison below.
        bean.setShowinLauncher(false);
        PushMessageManage.insert(bean);

        List<LauncherShowBean> list = PushMessageManage.queryAll();
        if (list != null) {
            int size = list.size();
            // A size of 1 means the new bean is the only row, so it goes straight to
            // notifyLauncher, which also checks expiry.
            if (1 == size) {
                NeoLog.info(TAG, "openBrathingLamp list has one message:" + bean.getMessage());
                PushMessageManage.notifyLauncher(bean);
            } else if (size > 1) {// 如果数据库里已经有超过1条的消息
                // 比较数据库中的最新消息与当前桌面显示的消息是否同一条

                LauncherShowBean currentDesktop = PushMessageManage.getShowInLauncher();
                // Newest means largest BeginTime, not the row just inserted: if the flagged row
                // has BeginTime 500 and the new bean 300, latest is still the 500 row, equal to
                // the flagged one, so nothing changes.
                LauncherShowBean latestArrival = PushMessageManage.queryLatestArrival();

                boolean newPushMessageArrived = PushMessageManage.newPushMessageArrived(
                        currentDesktop, latestArrival);

                if (newPushMessageArrived) {
                    // 新的推送消息到达
                    NeoLog.info(TAG, "openBrathingLamp list has " + size
                            + " message and new pushMessage arrived");
                    // Notifies before moving the flag, and no expiry check is made on this path.
                    BreathingLampNotifier.notifyState(AppContext.getInstance(), false,
                            latestArrival.getMessage(), latestArrival.getEndTime());
                    PushMessageManage.updateShowInLauncher(latestArrival);
                } else {
                    // 旧的推送消息
                    NeoLog.info(TAG, "openBrathingLamp and the arrived message is old");
                }
            }
        }
    }

    /**
     * Reads every row in provider order into a new list; the list is never null and a null cursor
     * gives an empty one.
     */
    public static List<LauncherShowBean> queryAll() {
        List<LauncherShowBean> list = new ArrayList<LauncherShowBean>();
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        Cursor c = resolver.query(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), null,
                null, null,
                null);
        if (c != null) {
            while (c.moveToNext()) {
                LauncherShowBean bean = new LauncherShowBean();
                int resourceId = c.getInt(c.getColumnIndex("ResourceId"));
                int resourceType = c.getInt(c.getColumnIndex("ResourceType"));
                long beginTime = c.getLong(c.getColumnIndex("BeginTime"));
                long endTime = c.getLong(c.getColumnIndex("EndTime"));
                String message = c.getString(c.getColumnIndex("Message"));
                String title = c.getString(c.getColumnIndex("Title"));
                String content = c.getString(c.getColumnIndex("Content"));
                int anInt = c.getInt(c.getColumnIndex("ShowinLauncher"));
                boolean showinLauncher = anInt != NOT_SHOW;

                bean.setResourceId(resourceId);
                bean.setResourceType(resourceType);
                bean.setBeginTime(beginTime);
                bean.setEndTime(endTime);
                bean.setMessage(message);
                bean.setTitle(title);
                bean.setContent(content);
                bean.setShowinLauncher(showinLauncher);

                list.add(bean);
            }
        }
        if (c != null) {
            c.close();
        }
        return list;
    }

    /**
     * Newest means largest BeginTime, not last inserted; rows sharing a BeginTime come in whatever
     * order the provider returns. Null for an empty table or a null cursor.
     */
    public static LauncherShowBean queryLatestArrival() {
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        Uri uri = Uri.parse("content://cn.dradaria.externdevice/pushmessage");
        String sortOrder = "BeginTime desc";
        Cursor c = resolver.query(uri, null, null, null, sortOrder);
        LauncherShowBean mLauncherShow = null;
        if (c != null && c.moveToFirst()) {
            mLauncherShow = new LauncherShowBean();
            int resourceId = c.getInt(c.getColumnIndex("ResourceId"));
            int resourceType = c.getInt(c.getColumnIndex("ResourceType"));
            long beginTime = c.getLong(c.getColumnIndex("BeginTime"));
            long endTime = c.getLong(c.getColumnIndex("EndTime"));
            String message = c.getString(c.getColumnIndex("Message"));
            String title = c.getString(c.getColumnIndex("Title"));
            String content = c.getString(c.getColumnIndex("Content"));
            int anInt = c.getInt(c.getColumnIndex("ShowinLauncher"));
            boolean showinLauncher = anInt != 0;

            mLauncherShow.setResourceId(resourceId);
            mLauncherShow.setResourceType(resourceType);
            mLauncherShow.setBeginTime(beginTime);
            mLauncherShow.setEndTime(endTime);
            mLauncherShow.setMessage(message);
            mLauncherShow.setTitle(title);
            mLauncherShow.setContent(content);
            mLauncherShow.setShowinLauncher(showinLauncher);
        }
        if (c != null) {
            c.close();
        }
        return mLauncherShow;
    }

    /**
     * Deletes every row equal to the bean on the seven key columns, so identical duplicates go
     * together; the flag is not part of the match.
     */
    public static void remove(LauncherShowBean bean) {
        if (bean == null) {
            return;
        }
        String selection = "ResourceId =? and ResourceType =? and BeginTime =? and EndTime =? and Message =? and Title =? and Content =?";
        String[] selectionArgs = new String[] {
                String.valueOf(bean.getResourceId()), String.valueOf(bean.getResourceType()),
                String.valueOf(bean.getBeginTime()), String.valueOf(bean.getEndTime()),
                bean.getMessage(), bean.getTitle(), bean.getContent()
        };
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.delete(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), selection,
                selectionArgs);
    }

    /**
     * Same boundary as expired: given 1000, a row ending at 1000 is deleted and one ending at 1001
     * is kept.
     */
    public static void removeExpired(long endtime) {
        String selection = "EndTime <=? ";
        String[] selectionArgs = new String[] {
            String.valueOf(endtime)
        };

        NeoLog.info(TAG, "removeExpired %s", endtime);

        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.delete(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), selection,
                selectionArgs);
    }

    /**
     * Sets the flag to 0 on every row; called before a new flag is set so no older row stays
     * flagged.
     */
    public static void resetShowInLauncher() {
        ContentValues cv = new ContentValues();
        cv.put("ShowinLauncher", NOT_SHOW);
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.update(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), cv, null, null);
    }

    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss in the default time zone into epoch
     * milliseconds, returning -1 when parsing fails.
     */
    private static long transfor(String reason) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = -1;
        try {
            time = sdf.parse(reason).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Sets the flag to true on the caller's own bean as well, then rewrites every column of the
     * rows matching its seven key columns; with no match nothing is written and no row becomes
     * flagged.
     */
    public static void update(LauncherShowBean bean) {
        if (bean == null) {
            return;
        }
        bean.setShowinLauncher(true);
        ContentValues cv = buildContentValues(bean);
        String selection = "ResourceId =? and ResourceType =? and BeginTime =? and EndTime =? and Message =? and Title =? and Content =?";
        String[] selectionArgs = new String[] {
                String.valueOf(bean.getResourceId()), String.valueOf(bean.getResourceType()),
                String.valueOf(bean.getBeginTime()), String.valueOf(bean.getEndTime()),
                bean.getMessage(), bean.getTitle(), bean.getContent()
        };
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        resolver.update(Uri.parse("content://cn.dradaria.externdevice/pushmessage"), cv, selection,
                selectionArgs);
    }

    /**
     * Moves the flag to the newest row by BeginTime without notifying the lamp or checking expiry;
     * on an empty table the flags are only cleared.
     */
    public static void updateLatestArrival() {
        PushMessageManage.resetShowInLauncher();
        LauncherShowBean mLatestArrival = PushMessageManage.queryLatestArrival();
        if (mLatestArrival != null) {
            PushMessageManage.update(mLatestArrival);
        }
    }

    /**
     * Clear then set keeps the flag on this message's rows alone; calling update without the reset
     * would leave the previous row flagged too. A null bean leaves all flags untouched.
     */
    public static void updateShowInLauncher(LauncherShowBean bean) {
        if (bean == null) {
            return;
        }
        resetShowInLauncher();
        update(bean);
    }
}
