/*
 * Stores and reads push messages, dpl records, per-user switch values and shown-notification
 * records in four SQLite tables: messages, msg_dpl, msg_switch and msg_notify. Each database
 * operation gets a handle from MessageDatabase.getInstance(context), opens it, runs one query,
 * insert, update or delete, and closes it again, usually in a finally block. Every method that
 * touches the database is static synchronized, so they all share the class lock, and nested calls
 * such as cacheNewMessage calling hasMessage re-enter that lock. The cache methods first run a
 * has/get lookup that opens and closes the database on its own, then reopen it, delete expired
 * rows through the removeExpired methods and insert. Rows go in through the to...Values builders
 * and come back out as Bundles, MsgDplContent or MsgNotifyContent objects.
 */
package cn.dradaria.neopush.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.MsgDplContent;
import cn.dradaria.neopush.protocol.model.message.MsgNotifyContent;

import java.util.ArrayList;
import java.util.List;

// CHECKSTYLE:OFF
public class MessageDbHelper {
    /**
     * Column names of the messages table; _ID comes from BaseColumns, and sortOrder orders by that
     * row id with the newest first.
     */
    public static class MessagesColumns implements BaseColumns {
        public static final String sortOrder = _ID + " DESC";

        public static final String messageId = "message_id";
        public static final String messageSubType = "message_sub_type";
        /**
         * Filled from MessageContent.startTime; getPassThroughMessages compares it with the
         * current time in seconds.
         */
        public static final String overdateTime = "overdate_time";
        public static final String content = "content";
        public static final String title = "title";
        public static final String description = "description";
        public static final String extra = "extra";
        public static final String packageName = "package_name";
        public static final String notifyId = "notify_id";
        public static final String notifyType = "notify_type";
        /**
         * Set to System.currentTimeMillis() at insert; it drives the 14-day expiry in
         * removeExpiredMessages and the newest-first ordering of the messages queries.
         */
        public static final String insertTime = "insert_time";
        /**
         * Holds NeoPushUtils.combineHash(...) when notifyType has bit 0x2 or 0x4 set, otherwise
         * -1; getInsertTime looks rows up by this value.
         */
        public static final String actualNotifyId = "actual_notify_id";
        /**
         * The three has_ flags hold 0 or 1; their start values depend on the message type (see
         * toMessageValues).
         */
        public static final String hasNotified = "has_notified";
        public static final String hasClicked = "has_clicked";
        public static final String hasPassthroughed = "has_passthroughed";
        /**
         * Holds the message's receivedTime and is returned under the key notify_time.
         */
        public static final String showTime = "show_time";
        /**
         * Starts at 0 and is set to 1 by markSpecMsg; getUnnotifiedMessages(false) skips rows that
         * have 1.
         */
        public static final String specMsg = "spec_msg";
    }

    /**
     * Column names of msg_switch: each row pairs a user_id with an int switch value, and getSwitch
     * reports -1 when the user has no row.
     */
    public static class MsgSwitchColumns implements BaseColumns {
        public static final String sortOrder = _ID + " DESC";
        public static final String userId = "user_id";
        public static final String switchState = "switch";
    }

    /**
     * Column names of msg_dpl, filled from MsgDplContent as id to message_id, title to
     * package_name, description to dpl, startTime/endTime to st/et, content to json and version to
     * skiptype.
     */
    public static class MsgDplColumns implements BaseColumns {
        public static final String sortOrder = _ID + " DESC";
        public static final String messageId = "message_id";
        public static final String packageName = "package_name";
        public static final String startTime = "st";
        /**
         * Compared with System.currentTimeMillis() in removeExpiredMsgDpl, so et must be in
         * milliseconds for expiry to work.
         */
        public static final String endTime = "et";
        public static final String dpl = "dpl";
        public static final String json = "json";
        public static final String skipType = "skiptype";
    }

    /**
     * Column names of msg_notify, one row per shown notification; the package column is named
     * "package", not "package_name".
     */
    public static class MsgNotifyColumns implements BaseColumns {
        public static final String sortOrder = _ID + " DESC";
        public static final String packageName = "package";
        public static final String notifyId = "notify_id";
        public static final String serverNotifyId = "server_notify_id";
        public static final String showTime = "show_time";
        /**
         * Holds NeoPushUtils.toDayNumber(show_time); removeExpiredNotify deletes rows whose day is
         * below today's.
         */
        public static final String showDay = "show_day";
    }

    /**
     * Rewrites all columns, message_id included, of every msg_dpl row whose package_name equals
     * msgDplContent.title. If the package has no row, the update changes nothing, so
     * cacheNewMsgDpl chooses between insert and this method. The argument must be non-null because
     * its fields are read first.
     */
    public static synchronized void updateMsgDpl(Context context, MsgDplContent msgDplContent) {
        ContentValues values = MessageDbHelper.toMsgDplValues(msgDplContent);
        MessageDatabase database = MessageDatabase.getInstance(context);
        database.open().update("msg_dpl", values,
                MsgDplColumns.packageName + "=?",
                new String[] { String.valueOf(msgDplContent.title) });
        Logger.logInfo("MessageDbHelper updateMsgDplByPkg PACKAGE_NAME:"
                + msgDplContent.title);
        database.close();
    }

    /**
     * Sets the switch value on the rows for userId. If there is no row, nothing changes, and
     * cacheNewSwitch inserts instead. String.valueOf turns a null userId into the text "null", so
     * that value is matched as a string.
     */
    public static synchronized void updateMsgSwitch(Context context, String userId, int status) {
        ContentValues values = new ContentValues();
        values.put(MsgSwitchColumns.switchState, status);
        MessageDatabase database = MessageDatabase.getInstance(context);
        database.open().update("msg_switch", values,
                MsgSwitchColumns.userId + "=?", new String[] { String.valueOf(userId) });
        database.close();
    }

    /**
     * 接收到一条消息的缓存
     */
    public static synchronized boolean cacheNewMessage(Context context, MessageContent message) {
        // Deduplicates on message_id: a null message or an id that is already stored returns false
        // and nothing is written.
        if ((message != null) && !hasMessage(context, message.messageId)) {
            Logger.logInfo("MessageDbHelper cacheNewMessage not exits");
            // hasMessage has already closed the database, so it is opened again here.
            SQLiteDatabase db = MessageDatabase.getInstance(context).open();
            // Deletes messages older than 14 days on the same handle, so cleanup happens only when
            // a new message is cached.
            removeExpiredMessages(db);
            db.insert("messages", null, toMessageValues(message));
            // The row id returned by insert is ignored, so true means an insert was attempted
            // after the duplicate check passed.
            MessageDatabase.getInstance(context).close();
            return true;
        } else {
            Logger.logInfo("MessageDbHelper cacheNewMessage exits");
        }

        return false;
    }

    /**
     * Has three outcomes: if the message_id is already stored it returns false; if the package
     * (title) already has a row it updates that row and returns true; otherwise it deletes expired
     * rows, inserts and returns true. Any exception is printed and gives false.
     */
    public static synchronized boolean cacheNewMsgDpl(Context context,
            MsgDplContent msgDplContent) {
        try {
            Logger.logInfo("MessageDbHelper cacheNewMsgDpl msgDplContent");
            if (msgDplContent != null) {
                Logger.logInfo("MessageDbHelper cacheNewMsgDpl msgDplContent:"
                        + msgDplContent.toString());
                // The package name travels in the title field of MsgDplContent.
                String packageName = msgDplContent.title;
                // The lookup is by message id first, then by package, so a new id for a package
                // that already has a row replaces that row in place instead of adding a second
                // row.
                if ((msgDplContent != null) && !hasMsgDpl(context, msgDplContent.id)) {
                    MsgDplContent mCacheMsgDplContent = MessageDbHelper.getMsgDpl(context,
                            packageName);
                    if (mCacheMsgDplContent == null) {
                        Logger.logInfo("MessageDbHelper cacheNewMessage not exits");
                        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
                        // Deletes rows whose et is already in the past before the new row is
                        // added.
                        removeExpiredMsgDpl(db);
                        db.insert("msg_dpl", null, toMsgDplValues(msgDplContent));
                        MessageDatabase.getInstance(context).close();
                        return true;
                    } else {
                        Logger.logInfo("MessageDbHelper cacheNewMessage exits update");
                        // updateMsgDpl opens and closes the database itself; the class lock is
                        // already held and is re-entered.
                        MessageDbHelper.updateMsgDpl(context, msgDplContent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("MessageDbHelper cacheNewMessage exits");
        return false;
    }

    /**
     * Records one shown notification and has no duplicate check, so each call adds a row. showTime
     * is in milliseconds, and its day number is stored with it so that getMsgNotify can match on
     * the same day. It returns false only when an exception is thrown.
     */
    public static synchronized boolean cacheNewNotify(Context context, long showTime,
            String packageName, int notifyId, int serverNotifyId) {
        try {
            Logger.logInfo("MessageDbHelper cacheNewNotify not exits");
            SQLiteDatabase db = MessageDatabase.getInstance(context).open();
            // Deletes every record from earlier days, so only today's rows remain before the
            // insert.
            removeExpiredNotify(db);
            long dayNumber = NeoPushUtils.toDayNumber(showTime);
            db.insert("msg_notify", null, toNotifyValues(showTime, packageName,
                    notifyId, dayNumber, serverNotifyId));
            Logger.logInfo("MessageDbHelper cacheNewNotify:"
                    + notifyId + ",serverNotifyId:" + serverNotifyId + ",day:"
                    + dayNumber + ",packageName:" + packageName);
            MessageDatabase.getInstance(context).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when a new row was inserted. For example, the first call for "u1" with
     * status 1 inserts and returns true; a second call with status 0 updates that row and returns
     * false, after which getSwitch gives 0.
     */
    public static synchronized boolean cacheNewSwitch(Context context, int status, String userId) {
        try {
            // getSwitch returns -1 both when there is no row and when its query threw, and either
            // case leads to an insert.
            if (getSwitch(context, userId) == -1) {
                Logger.logInfo("MessageDbHelper cacheNewSwitch not exits");
                SQLiteDatabase db = MessageDatabase.getInstance(context).open();
                db.insert("msg_switch", null, toSwitchValues(userId, status));
                MessageDatabase.getInstance(context).close();
                return true;
            } else {
                updateMsgSwitch(context, userId, status);
                Logger.logInfo("MessageDbHelper cacheNewSwitch exits");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The actualId parameter is matched against message_id; getClickedMessage passes a message id
     * here. Setting has_clicked to 1 keeps getClickedMessage from returning the same message
     * again.
     */
    private static synchronized void markClicked(Context context, long actualId) {
        ContentValues values = new ContentValues();
        values.put(MessagesColumns.hasClicked, 1);
        MessageDatabase database = MessageDatabase.getInstance(context);
        database.open().update("messages", values,
                MessagesColumns.messageId + "=" + actualId, null);
        database.close();
    }

    /**
     * Shared by insert and update, so an update through updateMsgDpl also overwrites message_id
     * with the new id.
     */
    public static ContentValues toMsgDplValues(MsgDplContent msgDplContent) {
        ContentValues values = new ContentValues();

        values.put(MsgDplColumns.messageId, msgDplContent.id);
        values.put(MsgDplColumns.packageName, msgDplContent.title);
        values.put(MsgDplColumns.dpl, msgDplContent.description);
        values.put(MsgDplColumns.startTime, msgDplContent.startTime);
        values.put(MsgDplColumns.endTime, msgDplContent.endTime);
        values.put(MsgDplColumns.json, msgDplContent.content);
        values.put(MsgDplColumns.skipType, msgDplContent.version);
        return values;
    }

    /**
     * Returns one message with this id and package that is not yet clicked and not of type 1, as a
     * Bundle, and then marks it clicked, so a second call with the same arguments returns null. It
     * also returns null when nothing matches.
     */
    public static synchronized Bundle getClickedMessage(Context context, String packageName, long messageId){
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        Bundle parentBundle = null;
        long clickedId = -1;
        try {
            // The numeric id is written into the SQL text, while the package name is bound through
            // the ? placeholder.
            String selection = MessagesColumns.hasClicked + " = " + "0" + " and " + MessagesColumns.messageSubType + " <> " + 1
                    + " and " + MessagesColumns.messageId + " = " + messageId
                    + " and " + MessagesColumns.packageName + " = ?";
            Logger.logInfoWithTag("zpy", "getClickedMessage == " + selection);
            // Rows come newest insert_time first, and only the first row is read.
            cursor = db.query("messages", null, selection, new String[] { String.valueOf(packageName) },
                    null, null, MessagesColumns.insertTime + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                Logger.logInfoWithTag("zpy", "getClickedMessage cursor count== " + cursor.getCount());
                parentBundle = new Bundle();
                parentBundle.putString("package_name",
                        cursor.getString(cursor.getColumnIndex(MessagesColumns.packageName)));
                parentBundle.putString("content",
                        cursor.getString(cursor.getColumnIndex(MessagesColumns.content)));
                parentBundle.putString("description",
                        cursor.getString(cursor.getColumnIndex(MessagesColumns.description)));
                long id = cursor.getLong(cursor.getColumnIndex(MessagesColumns.messageId));
                parentBundle.putLong("message_id", id);
                // Fixed at 1 because exactly one row is packed.
                parentBundle.putInt("message_num", 1);// 消息数量
                parentBundle.putInt("notify_type",
                        cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyType)));
                parentBundle.putInt("notify_id",
                        cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyId)));
                parentBundle.putInt("message_type",
                        cursor.getInt(cursor.getColumnIndex(MessagesColumns.messageSubType)));
                parentBundle.putString("title",
                        cursor.getString(cursor.getColumnIndex(MessagesColumns.title)));
                parentBundle.putString("extra",
                        cursor.getString(cursor.getColumnIndex(MessagesColumns.extra)));
                clickedId = id;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed here, before markClicked, which reopens it.
            MessageDatabase.getInstance(context).close();
        }
        // Marking happens only for a positive id: a matching row with message_id 0 is returned but
        // stays unclicked and can be returned again.
        if (clickedId > 0) {
            // This equals id, because the selection required message_id to equal messageId.
            markClicked(context, messageId);
        }
        return parentBundle;
    }

    /**
     * Returns the insert_time of the newest messages row whose actual_notify_id equals actualId,
     * or -1 if there is none. Passing -1 matches messages stored without notify bits 0x2 or 0x4,
     * because those rows store -1.
     */
    public static synchronized long getInsertTime(Context context, long actualId) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "messages",
                    null,
                    MessagesColumns.actualNotifyId + "="
                            + actualId, null, null, null,
                    MessagesColumns.insertTime + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(MessagesColumns.insertTime));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }
        return -1;
    }

    /**
     * Rebuilds a MsgDplContent from the first msg_dpl row for the package, reversing the mapping
     * in toMsgDplValues. There is no ORDER BY, so if several rows share the package, SQLite picks
     * which one comes first. It returns null when no row matches or an exception is thrown.
     */
    public static synchronized MsgDplContent getMsgDpl(Context context, String packageName) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        MsgDplContent mMsgDplContent = null;
        try {
            String selection = MsgDplColumns.packageName + " = ?";
            Logger.logInfoWithTag("MessageDbHelper", "getMsgDpl == " + selection.trim());
            cursor = db.query("msg_dpl", null, selection.trim(),
                    new String[] { String.valueOf(packageName) },
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Logger.logInfoWithTag("MessageDbHelper",
                        "getMsgDpl cursor count== " + cursor.getCount());
                mMsgDplContent = new MsgDplContent();
                mMsgDplContent.title = cursor.getString(cursor
                        .getColumnIndex(MsgDplColumns.packageName));
                mMsgDplContent.description = cursor.getString(cursor
                        .getColumnIndex(MsgDplColumns.dpl));
                mMsgDplContent.id = cursor.getLong(cursor
                        .getColumnIndex(MsgDplColumns.messageId));
                mMsgDplContent.startTime = cursor.getLong(cursor
                        .getColumnIndex(MsgDplColumns.startTime));
                mMsgDplContent.endTime = cursor.getLong(cursor
                        .getColumnIndex(MsgDplColumns.endTime));
                mMsgDplContent.content = cursor.getString(cursor
                        .getColumnIndex(MsgDplColumns.json));
                mMsgDplContent.version = cursor.getInt(cursor
                        .getColumnIndex(MsgDplColumns.skipType));
                Logger.logInfo("MessageDbHelper getMsgDpl data:" + mMsgDplContent.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }

        return mMsgDplContent;
    }

    /**
     * actualId is a time in milliseconds: it gives both the day number and the lower bound for
     * show_time.
     */
    public static synchronized MsgNotifyContent getMsgNotify(Context context, long actualId,
            String packageName, int notifyId) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        MsgNotifyContent mMsgNotifyContent = null;
        // 7,200,000 ms is two hours. For example, actualId 1,000,000,000 gives time 992,800,000: a
        // record shown at 995,000,000 on the same day matches, and one shown at 990,000,000 does
        // not.
        long time = actualId - 7200000;
        try {

            long day = NeoPushUtils.toDayNumber(actualId);
            Logger.logInfoWithTag("MessageDbHelper", "getMsgNotify day: " + day + ",time:" + time);
            // 查找同一天、两小时内显示过的同一服务端通知记录
            String selection = MsgNotifyColumns.packageName + " = ?"
                    + " " + " and " + MsgNotifyColumns.showTime
                    + " > " + time + " " + " and " + MsgNotifyColumns.serverNotifyId
                    + " = " + notifyId + " " + " and " + MsgNotifyColumns.showDay
                    + " = " + day;
            Logger.logInfoWithTag("MessageDbHelper", "getMsgNotify == " + selection.trim());
            // The notifyId argument is compared with server_notify_id, not with the notify_id
            // column; the package is bound through the placeholder.
            cursor = db.query("msg_notify", null, selection.trim(),
                    new String[] { String.valueOf(packageName) },
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Logger.logInfoWithTag("MessageDbHelper",
                        "getMsgDpl cursor count== " + cursor.getCount());
                mMsgNotifyContent = new MsgNotifyContent();
                mMsgNotifyContent.packageName = cursor.getString(cursor
                        .getColumnIndex(MsgNotifyColumns.packageName));
                // id holds the table's _ID row id, not a notification id.
                mMsgNotifyContent.id = cursor.getInt(cursor
                        .getColumnIndex(MsgNotifyColumns._ID));
                mMsgNotifyContent.notifyId = cursor.getInt(cursor
                        .getColumnIndex(MsgNotifyColumns.notifyId));
                mMsgNotifyContent.showTime = cursor.getLong(cursor
                        .getColumnIndex(MsgNotifyColumns.showTime));
                mMsgNotifyContent.showDay = cursor.getLong(cursor
                        .getColumnIndex(MsgNotifyColumns.showDay));
                mMsgNotifyContent.serverNotifyId = cursor.getInt(cursor
                        .getColumnIndex(MsgNotifyColumns.serverNotifyId));
                Logger.logInfo("MessageDbHelper getMsgNotify data:"
                        + mMsgNotifyContent.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }
        return mMsgNotifyContent;
    }

    /**
     * Collects the pending messages without marking anything, so repeated calls return the same
     * rows until markNotified or markPassThroughed changes them. It returns null when no row
     * matches.
     */
    public static synchronized Bundle getUnnotifiedMessages(Context context, boolean isSpecMsg) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = null;
        Bundle parentBundle = null;
        try {
            // With isSpecMsg false, rows marked by markSpecMsg are excluded; with true, any row
            // matches where either flag is 0. For example, a type-1 row (notified 1, passthroughed
            // 0) matches until it is passed through, and another type (notified 0, passthroughed
            // 1) matches until markNotified.
            cursor = db.query("messages", null,
                    !isSpecMsg ? "( " + MessagesColumns.hasNotified + " = " + "0" + " or " + MessagesColumns.hasPassthroughed + " = " + "0 ) and " + MessagesColumns.specMsg + " = " + "0" : MessagesColumns.hasNotified + " = " + "0" + " or " + MessagesColumns.hasPassthroughed + " = " + "0",
                            null, null, null, MessagesColumns.insertTime + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                parentBundle = new Bundle();
                // i is incremented before use, so the keys run message_1, message_2, ..., newest
                // insert first.
                int i=0;
                do {
                    i++;
                    Bundle messageBundle = new Bundle();
                    messageBundle.putString("package_name",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.packageName)));
                    messageBundle.putString("content",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.content)));
                    messageBundle.putString("description",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.description)));
                    long id = cursor.getLong(cursor.getColumnIndex(MessagesColumns.messageId));
                    ids.add(id);
                    messageBundle.putLong("message_id", id);
                    messageBundle.putInt("notify_type",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyType)));
                    messageBundle.putInt("notify_id",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyId)));
                    messageBundle.putInt("message_type",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.messageSubType)));
                    messageBundle.putString("title",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.title)));
                    // notify_time is the message's receivedTime, stored in show_time.
                    messageBundle.putLong("notify_time",
                            cursor.getLong(cursor.getColumnIndex(MessagesColumns.showTime)));
                    messageBundle.putLong("overdate_time",
                            cursor.getLong(cursor.getColumnIndex(MessagesColumns.overdateTime)));
                    messageBundle.putString("extra",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.extra)));
                    parentBundle.putBundle("message_" + i, messageBundle);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }
        if(parentBundle != null) {
            Logger.logInfo("MessageDbHelper parentBundle=" + parentBundle.toString());
        }
        return parentBundle;
    }

    /**
     * Returns the type-1 messages for the package that have not been passed through and whose
     * overdate_time has not passed. It then marks every returned row as passed through, so each
     * message is delivered at most once. It returns null when nothing matches.
     */
    public static synchronized Bundle getPassThroughMessages(Context context, String packageName){
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = null;
        Bundle parentBundle = null;
        try {
            String selection = MessagesColumns.hasPassthroughed + " = " + "0" + " and " + MessagesColumns.messageSubType + " = " + 1
                    + " and " + MessagesColumns.packageName + " = ?"
                    + " and " + MessagesColumns.overdateTime + " >= " + System.currentTimeMillis()/1000;
            Logger.logInfoWithTag("zpy", "getPassThroughMessages == " + selection);
            cursor = db.query("messages", null, selection, new String[] { String.valueOf(packageName) },
                    null, null, MessagesColumns.insertTime + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                Logger.logInfoWithTag("zpy", "getPassThroughMessages cursor count== " + cursor.getCount());
                parentBundle = new Bundle();
                int i = 0;
                do {
                    i++;
                    Bundle messageBundle = new Bundle();
                    messageBundle.putString("package_name",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.packageName)));
                    messageBundle.putString("content",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.content)));
                    messageBundle.putString("description",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.description)));
                    long id = cursor.getLong(cursor.getColumnIndex(MessagesColumns.messageId));
                    ids.add(id);
                    messageBundle.putLong("message_id", id);
                    messageBundle.putInt("notify_type",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyType)));
                    messageBundle.putInt("notify_id",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.notifyId)));
                    messageBundle.putInt("message_type",
                            cursor.getInt(cursor.getColumnIndex(MessagesColumns.messageSubType)));
                    messageBundle.putString("title",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.title)));
                    messageBundle.putString("extra",
                            cursor.getString(cursor.getColumnIndex(MessagesColumns.extra)));
                    parentBundle.putBundle("message_" + i, messageBundle);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }
        // Runs after the finally block has closed the database; when nothing was found, ids is
        // empty and no update is made.
        markPassThroughed(context, ids);
        if(parentBundle != null) {
            Logger.logInfo("MessageDbHelper parentBundle=" + parentBundle.toString());
        }
        return parentBundle;
    }

    /**
     * 开关接口
     */
    public static synchronized int getSwitch(Context context, String userId) {
        // Returns the stored switch int for userId, or -1 when there is no row or the query threw;
        // cacheNewSwitch relies on -1 to mean "insert".
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "msg_switch",
                    null,
                    MsgSwitchColumns.userId + "=?",
                    new String[] { String.valueOf(userId) }, null, null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(MsgSwitchColumns.switchState));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }
        return -1;
    }

    /**
     * 判断消息是否存在
     */
    public static synchronized boolean hasMessage(Context context, long messageId) {
        // A message counts as present when one or more messages rows carry this message_id.
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        boolean found = false;
        try {
            cursor = db.query("messages", null,
                    MessagesColumns.messageId + "=" + messageId, null, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                found = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }

        return found;
    }

    /**
     * Checks msg_dpl by message_id only; cacheNewMsgDpl uses this to refuse an id it has already
     * stored, whatever the package.
     */
    public static synchronized boolean hasMsgDpl(Context context, long messageId) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        Cursor cursor = null;
        boolean found = false;
        try {
            cursor = db.query("msg_dpl", null,
                    MsgDplColumns.messageId + "=" + messageId, null, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                found = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDatabase.getInstance(context).close();
        }

        return found;
    }

    /**
     * Sets has_notified on every row with this message_id. A non-type-1 row starts with
     * has_passthroughed 1, so after this call it no longer matches getUnnotifiedMessages.
     */
    public static synchronized void markNotified(Context context, long messageId) {
        ContentValues values = new ContentValues();
        values.put(MessagesColumns.hasNotified, 1);
        MessageDatabase database = MessageDatabase.getInstance(context);
        database.open().update("messages", values,
                MessagesColumns.messageId + "=" + messageId, null);
        database.close();
    }

    /**
     * Sets has_passthroughed to 1 for all listed message ids in one update; a null or empty list
     * does nothing.
     */
    private static synchronized void markPassThroughed(Context context, List<Long> ids){
        if(ids != null && ids.size() > 0){
            StringBuffer value = new StringBuffer();
            // Joins the ids with commas, e.g. [5, 9, 12] becomes "5,9,12" and the where clause
            // becomes "message_id in (5,9,12)".
            for(int i=0; i<ids.size(); i++){
                if(i == (ids.size() - 1)){
                    value.append(ids.get(i));
                }else{
                    value.append(ids.get(i)).append(",");
                }
            }
            String where = MessagesColumns.messageId + " in " + "(" + value + ")";
            Logger.logInfoWithTag("zpy", "passthroughMessage where=" + where);
            ContentValues values = new ContentValues();
            values.put(MessagesColumns.hasPassthroughed, 1);
            MessageDatabase database = MessageDatabase.getInstance(context);
            database.open().update("messages", values,where, null);
            database.close();
        }
    }

    /**
     * Empties the messages table only; msg_dpl, msg_switch and msg_notify are untouched. A null
     * context does nothing.
     */
    public static synchronized void clearMessages(Context context) {
        if (context != null) {
            MessageDatabase database = MessageDatabase.getInstance(context);
            database.open().delete("messages", null, null);
            database.close();
        }
    }
    
    /**
     * Deletes every msg_dpl row for the package; an exception is printed and the database is still
     * closed.
     */
    public static synchronized void deleteMsgDplByPkg(Context context, String pkgName) {
        SQLiteDatabase db = MessageDatabase.getInstance(context).open();
        try {
            db.delete("msg_dpl",
                    MsgDplColumns.packageName + "=?", new String[] { String.valueOf(pkgName) });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDatabase.getInstance(context).close();
        }
    }

    /**
     * 清除过期的消息缓存
     */
    public static synchronized void removeExpiredMessages(SQLiteDatabase db) {
        // Works on a handle the caller opened and does not close it. 1000*60*60*24*14 is
        // 1,209,600,000 ms (14 days), which still fits in int before the subtraction from the long
        // timestamp.
        if (db != null) {
            db.delete("messages", MessagesColumns.insertTime + "<"
                    + (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 14),
                    null);
        }
    }

    /**
     * Deletes rows whose et lies before the current time in milliseconds; it uses the caller's
     * open handle.
     */
    public static synchronized void removeExpiredMsgDpl(SQLiteDatabase db) {
        if (db != null) {
            db.delete("msg_dpl",
                    MsgDplColumns.endTime + "<" + System.currentTimeMillis(),
                    null);
        }
    }

    /**
     * Keeps only records whose day number is today or later, comparing day numbers rather than
     * timestamps.
     */
    public static synchronized void removeExpiredNotify(SQLiteDatabase db) {
        if (db != null) {
            long nowTime = System.currentTimeMillis();
            long nowDay = NeoPushUtils.toDayNumber(nowTime);
            Logger.logInfoWithTag("MessageDbHelper", "removeOutDateNotify day: " + nowDay + ",time:" + nowTime);
            // 删除过期计数
            db.delete("msg_notify", MsgNotifyColumns.showDay + "<"
                            + (nowDay), null);
        }
    }

    /**
     * Maps a MessageContent onto the messages columns, adding insert_time as now, spec_msg as 0
     * and the flag start values chosen by type.
     */
    public static ContentValues toMessageValues(MessageContent message) {
        ContentValues values = new ContentValues();
        values.put(MessagesColumns.content, message.content);
        values.put(MessagesColumns.description, message.description);
        values.put(MessagesColumns.messageId, message.messageId);
        values.put(MessagesColumns.messageSubType, message.type);
        values.put(MessagesColumns.title, message.title);
        values.put(MessagesColumns.notifyId, message.notifyId);
        values.put(MessagesColumns.notifyType, message.notifyType);
        values.put(MessagesColumns.packageName, message.packageName);
        values.put(MessagesColumns.showTime, message.receivedTime);
        values.put(MessagesColumns.overdateTime, message.startTime);
        values.put(MessagesColumns.specMsg, 0);
        Logger.logInfoWithTag("luzhi", "not notify OVERdateTime " +message.startTime);
        values.put(MessagesColumns.extra, message.extra);
        values.put(MessagesColumns.insertTime, System.currentTimeMillis());
        // Bit test on notifyType: 6 (binary 110) has both bits and gets a hash, 2 or 4 alone also
        // does, and 1 gets -1.
        if (((message.notifyType & 0x00000002) != 0) || ((message.notifyType & 0x00000004) != 0)) {
            values.put(MessagesColumns.actualNotifyId, NeoPushUtils.combineHash(message.packageName,
                    message.notifyId, message.type));
        } else {
            values.put(MessagesColumns.actualNotifyId, -1);
        }
        // Because of these start values, only type-1 rows are picked up by getPassThroughMessages,
        // while other types wait in getUnnotifiedMessages until markNotified.
        values.put(MessagesColumns.hasClicked, message.type == 1 ? 1 : 0);//如果是透传消息，设置本地通知和已点击状态为true
        values.put(MessagesColumns.hasNotified, message.type == 1 ? 1 : 0);
        values.put(MessagesColumns.hasPassthroughed, message.type == 1 ? 0 : 1);
        return values;
    }

    /**
     * The actualId parameter is stored as show_time; the caller supplies the day number computed
     * from it.
     */
    public static ContentValues toNotifyValues(long actualId, String packageName, int notifyId, long day, int serverNotifyId) {
        ContentValues values = new ContentValues();
        values.put(MsgNotifyColumns.showTime, actualId);
        values.put(MsgNotifyColumns.showDay, day);
        values.put(MsgNotifyColumns.packageName, packageName);
        values.put(MsgNotifyColumns.notifyId, notifyId);
        values.put(MsgNotifyColumns.serverNotifyId, serverNotifyId);
        return values;
    }

    /**
     * Builds one msg_switch row from a user id and its switch value.
     */
    public static ContentValues toSwitchValues(String userId, int status) {
        ContentValues values = new ContentValues();
        values.put(MsgSwitchColumns.userId, userId);
        values.put(MsgSwitchColumns.switchState, status);
        return values;
    }

    /**
     * Sets spec_msg to 1 on rows whose message_id equals actualId, which hides them from
     * getUnnotifiedMessages(false) but not from getUnnotifiedMessages(true).
     */
    public static synchronized void markSpecMsg(Context context, long actualId) {
        ContentValues values = new ContentValues();
        values.put(MessagesColumns.specMsg, 1);
        MessageDatabase database = MessageDatabase.getInstance(context);
        database.open().update("messages", values,
                MessagesColumns.messageId + "=" + actualId, null);
        database.close();
    }

}
// CHECKSTYLE:ON
