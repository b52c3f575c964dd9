/*
 * Gives Room access to NetworkAccelerationStatusMode rows in the network_acclerate_gameinfo table:
 * suspend calls to list, upsert, delete one, delete all and look up by package name, plus a
 * LiveData list that refreshes on table changes. Every suspend call routes a lambda through
 * DBUtil.performSuspending; reads run read-only without a transaction and writes run inside a
 * transaction. Two adapters built in the constructor carry the upsert and the delete-by-key SQL
 * with their binding code, and each statement prepared in a lambda is closed in a finally block.
 * The database and both adapters are set once and shared by all calls.
 */
package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import cn.dradaria.device.entity.NetworkAccelerationStatusMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.SQLiteStatement;

public final class NetworkAccelerationDaoImpl implements NetworkAccelerationDao {
  private final RoomDatabase __db;

  /**
   * Reused by insert; its bind fills parameters 1 to 3 in the column order of its INSERT text.
   */
  private final EntityInsertAdapter<NetworkAccelerationStatusMode> __insertionAdapterOfNetworkAccelerationStatusMode;

  /**
   * Reused by delete; only the entity's packageName is bound, so its other fields play no part in
   * which row is removed.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<NetworkAccelerationStatusMode> __deletionAdapterOfNetworkAccelerationStatusMode;

  public NetworkAccelerationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkAccelerationStatusMode = new EntityInsertAdapter<NetworkAccelerationStatusMode>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE turns insert into an upsert: a row conflicting on a unique key is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `network_acclerate_gameinfo` (`packageName`,`appName`,`isAccelerating`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NetworkAccelerationStatusMode entity) {
        // Null names are bound as SQL NULL, since bindText is only handed non-null text.
        if (entity.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPackageName());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppName());
        }
        // isAccelerating is bound with bindLong, so the flag is stored as an integer and read back
        // as one.
        statement.bindLong(3, entity.isAccelerating());
      }
    };
    this.__deletionAdapterOfNetworkAccelerationStatusMode = new androidx.room.EntityDeleteOrUpdateAdapter<NetworkAccelerationStatusMode>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose packageName is null binds NULL here, and packageName = NULL matches no
        // row, so such a delete removes nothing.
        return "DELETE FROM `network_acclerate_gameinfo` WHERE `packageName` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NetworkAccelerationStatusMode entity) {
        if (entity.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPackageName());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all columns map directly to text or integers.
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<NetworkAccelerationStatusMode>> $completion) {
    final String _sql = "SELECT * FROM network_acclerate_gameinfo";
    // Read-only true and transaction false; the lambda's __db is the connection supplied by
    // performSuspending, shadowing the field.
    return DBUtil.performSuspending(__db, true, false, (__db) -> {
          final SQLiteStatement _cursor = __db.prepare(_sql);
          try {
            // Lookup by name because SELECT * returns columns in table order; a missing column
            // throws before any row is read.
            final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "isAccelerating");
            final List<NetworkAccelerationStatusMode> _result = new ArrayList<NetworkAccelerationStatusMode>();
            // step returns false after the last row, so an empty table yields an empty list.
            while (_cursor.step()) {
              final NetworkAccelerationStatusMode _item;
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getText(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getText(_cursorIndexOfAppName);
              }
              final int _tmpIsAccelerating;
              // The integer column is read as long and narrowed to int, keeping the low 32 bits,
              // so 1 stays 1 but 4294967297 would become 1.
              _tmpIsAccelerating = (int) (_cursor.getLong(_cursorIndexOfIsAccelerating));
              _item = new NetworkAccelerationStatusMode(_tmpPackageName,_tmpAppName,_tmpIsAccelerating);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__db) -> {
          // Unlike the other calls, this one prepares its SQL inside the lambda; there are no
          // parameters to bind.
          final String _sql = "DELETE FROM network_acclerate_gameinfo";
          final SQLiteStatement _stmt = __db.prepare(_sql);
          try {
            // A DELETE returns no rows, so one step runs it to completion; its return value is not
            // checked.
            _stmt.step();
            return Unit.INSTANCE;
          } finally {
            _stmt.close();
          }
        }, $completion);
  }

  @Override
  public Object delete(final NetworkAccelerationStatusMode gameMode,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__db) -> {
          // handle binds the entity's packageName through the deletion adapter and runs its DELETE
          // within the transaction opened by performSuspending.
          NetworkAccelerationDaoImpl.this.__deletionAdapterOfNetworkAccelerationStatusMode.handle(__db, gameMode);
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public Object insert(final NetworkAccelerationStatusMode gameMode,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__db) -> {
          // Runs the upsert inside the write transaction; Unit.INSTANCE is the value a Kotlin
          // function returning Unit hands back.
          NetworkAccelerationDaoImpl.this.__insertionAdapterOfNetworkAccelerationStatusMode.insert(__db, gameMode);
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public Object getByPackageName(final String packageName,
      final Continuation<? super NetworkAccelerationStatusMode> $completion) {
    final String _sql = "SELECT * FROM network_acclerate_gameinfo where packageName=?";
    return DBUtil.performSuspending(__db, true, false, (__db) -> {
          final SQLiteStatement _cursor = __db.prepare(_sql);
          try {
            // A null argument binds NULL, and packageName = NULL matches no row, so the lookup
            // then returns null.
            if (packageName == null) {
              _cursor.bindNull(1);
            } else {
              _cursor.bindText(1, packageName);
            }
            final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "isAccelerating");
            final NetworkAccelerationStatusMode _result;
            // Only the first matching row becomes the result; further matches are skipped and no
            // match gives null.
            if (_cursor.step()) {
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getText(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getText(_cursorIndexOfAppName);
              }
              final int _tmpIsAccelerating;
              _tmpIsAccelerating = (int) (_cursor.getLong(_cursorIndexOfIsAccelerating));
              _result = new NetworkAccelerationStatusMode(_tmpPackageName,_tmpAppName,_tmpIsAccelerating);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }, $completion);
  }

  @Override
  public LiveData<List<NetworkAccelerationStatusMode>> getAllLive() {
    final String _sql = "SELECT * FROM network_acclerate_gameinfo";
    // The table name array tells the invalidation tracker which table to watch: after writes to it
    // are reported, the query runs again and the LiveData receives a fresh list. The false
    // argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"network_acclerate_gameinfo"}, false, (__db) -> {
          final SQLiteStatement _cursor = __db.prepare(_sql);
          try {
            final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "isAccelerating");
            final List<NetworkAccelerationStatusMode> _result = new ArrayList<NetworkAccelerationStatusMode>();
            while (_cursor.step()) {
              final NetworkAccelerationStatusMode _item;
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getText(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getText(_cursorIndexOfAppName);
              }
              final int _tmpIsAccelerating;
              _tmpIsAccelerating = (int) (_cursor.getLong(_cursorIndexOfIsAccelerating));
              _item = new NetworkAccelerationStatusMode(_tmpPackageName,_tmpAppName,_tmpIsAccelerating);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closed in finally on each run, since this lambda runs again after every invalidation
            // of the table.
            _cursor.close();
          }
        });
  }
}
