package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.m_2;
import androidx.room.util.c_2;
import androidx.room.util.p_2;

import cn.dradaria.device.entity.NetworkAccelerationStatusMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import p0.e_2;

/**
 * Implements NetworkAccelerationDao. Reads map packageName, appName and isAccelerating by column
 * name. Every cursor or statement is closed in finally, even when mapping throws.
 */
public final class NetworkAccelerationDaoImpl implements NetworkAccelerationDao {
  private final RoomDatabase __db;

  private final m_2<NetworkAccelerationStatusMode> __insertionAdapterOfNetworkAccelerationStatusMode;

  private final androidx.room.k_2<NetworkAccelerationStatusMode> __deletionAdapterOfNetworkAccelerationStatusMode;

  public NetworkAccelerationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkAccelerationStatusMode = new m_2<NetworkAccelerationStatusMode>() {
      @Override
      @NonNull
      protected String b() {
        // Placeholders run from 1 to 3 in this column order, matching the indices used in a()
        // below. OR REPLACE swaps out a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `network_acclerate_gameinfo` (`packageName`,`appName`,`isAccelerating`) VALUES (?,?,?)";
      }

      @Override
      protected void a(@NonNull final e_2 statement,
          @NonNull final NetworkAccelerationStatusMode entity) {
        if (entity.getPackageName() == null) {
          statement.p(1);
        } else {
          statement.L(1, entity.getPackageName());
        }
        if (entity.getAppName() == null) {
          statement.p(2);
        } else {
          statement.L(2, entity.getAppName());
        }
        // Despite its name, isAccelerating is an int. It is written as a number and read back
        // through an int cast.
        statement.m(3, entity.isAccelerating());
      }
    };
    this.__deletionAdapterOfNetworkAccelerationStatusMode = new androidx.room.k_2<NetworkAccelerationStatusMode>() {
      @Override
      @NonNull
      protected String b() {
        // Only packageName is compared. The appName and isAccelerating of the passed object have
        // no effect on which row is removed. The single index bound below matches this one
        // placeholder.
        return "DELETE FROM `network_acclerate_gameinfo` WHERE `packageName` = ?";
      }

      @Override
      protected void a(@NonNull final e_2 statement,
          @NonNull final NetworkAccelerationStatusMode entity) {
        if (entity.getPackageName() == null) {
          statement.p(1);
        } else {
          statement.L(1, entity.getPackageName());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<NetworkAccelerationStatusMode>> $completion) {
    final String _sql = "SELECT * FROM network_acclerate_gameinfo";
    // With no rows this returns an empty list, never null.
    return c_2.j(__db, true, false, (__db) -> {
          final e_2 _cursor = __db.R1(_sql);
          try {
            final int _cursorIndexOfPackageName = p_2.d(_cursor, "packageName");
            final int _cursorIndexOfAppName = p_2.d(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = p_2.d(_cursor, "isAccelerating");
            final List<NetworkAccelerationStatusMode> _result = new ArrayList<NetworkAccelerationStatusMode>();
            while (_cursor.N1()) {
              final NetworkAccelerationStatusMode _item;
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.r1(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.r1(_cursorIndexOfAppName);
              }
              final int _tmpIsAccelerating;
              // The cast keeps the low 32 bits of the stored value, so 4294967297 reads back as 1.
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
    return c_2.j(__db, false, true, (__db) -> {
          // Removes every row in one statement. An already empty table is left as it is.
          final String _sql = "DELETE FROM network_acclerate_gameinfo";
          final e_2 _stmt = __db.R1(_sql);
          try {
            _stmt.N1();
            return Unit.INSTANCE;
          } finally {
            _stmt.close();
          }
        }, $completion);
  }

  @Override
  public Object delete(final NetworkAccelerationStatusMode gameMode,
      final Continuation<? super Unit> $completion) {
    return c_2.j(__db, false, true, (__db) -> {
          NetworkAccelerationDaoImpl.this.__deletionAdapterOfNetworkAccelerationStatusMode.c(__db, gameMode);
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public Object insert(final NetworkAccelerationStatusMode gameMode,
      final Continuation<? super Unit> $completion) {
    return c_2.j(__db, false, true, (__db) -> {
          NetworkAccelerationDaoImpl.this.__insertionAdapterOfNetworkAccelerationStatusMode.d(__db, gameMode);
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public Object getByPackageName(final String packageName,
      final Continuation<? super NetworkAccelerationStatusMode> $completion) {
    final String _sql = "SELECT * FROM network_acclerate_gameinfo where packageName=?";
    return c_2.j(__db, true, false, (__db) -> {
          final e_2 _cursor = __db.R1(_sql);
          try {
            if (packageName == null) {
              _cursor.p(1);
            } else {
              _cursor.L(1, packageName);
            }
            final int _cursorIndexOfPackageName = p_2.d(_cursor, "packageName");
            final int _cursorIndexOfAppName = p_2.d(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = p_2.d(_cursor, "isAccelerating");
            final NetworkAccelerationStatusMode _result;
            // At most one row is mapped. With no match the result is null.
            if (_cursor.N1()) {
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.r1(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.r1(_cursorIndexOfAppName);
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
    // This uses the same query and mapping as getAll, but takes no Continuation, so a column
    // change must be applied in both places. The string array names the one table the query reads.
    return __db.B().r(new String[] {"network_acclerate_gameinfo"}, false, (__db) -> {
          final e_2 _cursor = __db.R1(_sql);
          try {
            final int _cursorIndexOfPackageName = p_2.d(_cursor, "packageName");
            final int _cursorIndexOfAppName = p_2.d(_cursor, "appName");
            final int _cursorIndexOfIsAccelerating = p_2.d(_cursor, "isAccelerating");
            final List<NetworkAccelerationStatusMode> _result = new ArrayList<NetworkAccelerationStatusMode>();
            while (_cursor.N1()) {
              final NetworkAccelerationStatusMode _item;
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.r1(_cursorIndexOfPackageName);
              }
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.r1(_cursorIndexOfAppName);
              }
              final int _tmpIsAccelerating;
              _tmpIsAccelerating = (int) (_cursor.getLong(_cursorIndexOfIsAccelerating));
              _item = new NetworkAccelerationStatusMode(_tmpPackageName,_tmpAppName,_tmpIsAccelerating);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        });
  }
}
