/*
 * Maps GameMode rows of the start_game_mode table to and from SQLite for Room, offering a full
 * read, an upsert and a lookup by package name as Kotlin suspend calls. Each call hands a lambda
 * to DBUtil.performSuspending, which supplies a connection; the lambda prepares a statement, binds
 * or reads columns, and closes the statement in a finally block. Writes go through one
 * EntityInsertAdapter built in the constructor, whose bind order must match the column list of its
 * INSERT text. The only shared state is the database and that adapter, both set once at
 * construction.
 */
package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import cn.dradaria.device.entity.GameMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.SQLiteStatement;

public final class GameModeDaoImpl implements GameModeDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert; it holds the SQL text and the code that
   * copies entity fields into parameters.
   */
  private final EntityInsertAdapter<GameMode> __insertionAdapterOfGameMode;

  public GameModeDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameMode = new EntityInsertAdapter<GameMode>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes insert an upsert: a new row that conflicts with an existing row
        // on a unique key replaces it instead of failing. Parameter positions 1 to 6 follow the
        // column list here, so bind must use the same order.
        return "INSERT OR REPLACE INTO `start_game_mode` (`packageName`,`appName`,`appType`,`localAppType`,`gameMode`,`timeStamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GameMode entity) {
        // Text fields may be null, so a null is bound as SQL NULL rather than passed to bindText.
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
        // The three int fields widen to long for binding; the timestamp is already a long.
        statement.bindLong(3, entity.getAppType());
        statement.bindLong(4, entity.getLocalAppType());
        statement.bindLong(5, entity.getGameMode());
        statement.bindLong(6, entity.getTimeStamp());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps directly to text or an integer.
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<GameMode>> $completion) {
    final String _sql = "SELECT * FROM start_game_mode";
    // The read-only flag is true and the transaction flag false, so this runs as a plain read; the
    // lambda's __db is the connection given by performSuspending and shadows the field.
    return DBUtil.performSuspending(__db, true, false, (__db) -> {
          final SQLiteStatement _cursor = __db.prepare(_sql);
          try {
            // Columns are found by name because SELECT * returns them in table order; a missing
            // column throws here, before any row is read.
            final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appType");
            final int _cursorIndexOfLocalAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "localAppType");
            final int _cursorIndexOfGameMode = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "gameMode");
            final int _cursorIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final List<GameMode> _result = new ArrayList<GameMode>();
            // step advances one row per call and returns false after the last one, so an empty
            // table yields an empty list, never null.
            while (_cursor.step()) {
              final GameMode _item;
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
              final int _tmpAppType;
              // Integer columns are read as long and narrowed to int, which keeps only the low 32
              // bits: a stored 4294967297 would come back as 1.
              _tmpAppType = (int) (_cursor.getLong(_cursorIndexOfAppType));
              final int _tmpLocalAppType;
              _tmpLocalAppType = (int) (_cursor.getLong(_cursorIndexOfLocalAppType));
              final int _tmpGameMode;
              _tmpGameMode = (int) (_cursor.getLong(_cursorIndexOfGameMode));
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item = new GameMode(_tmpPackageName,_tmpAppName,_tmpAppType,_tmpLocalAppType,_tmpGameMode,_tmpTimeStamp);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closing in finally releases the statement even when a column lookup or row read
            // throws.
            _cursor.close();
          }
        }, $completion);
  }

  @Override
  public Object insert(final GameMode gameMode,
      final Continuation<? super Unit> $completion) {
    // Writes pass read-only false and transaction true, so the upsert runs inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (__db) -> {
          GameModeDaoImpl.this.__insertionAdapterOfGameMode.insert(__db, gameMode);
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public Object getByPackageName(final String packageName,
      final Continuation<? super GameMode> $completion) {
    // packageName is a bound parameter, so its text is never spliced into the SQL.
    final String _sql = "SELECT * FROM start_game_mode where packageName=?";
    return DBUtil.performSuspending(__db, true, false, (__db) -> {
          final SQLiteStatement _cursor = __db.prepare(_sql);
          try {
            // A null argument binds NULL, and in SQL packageName = NULL matches no row, so a null
            // lookup returns null.
            if (packageName == null) {
              _cursor.bindNull(1);
            } else {
              _cursor.bindText(1, packageName);
            }
            final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "appType");
            final int _cursorIndexOfLocalAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "localAppType");
            final int _cursorIndexOfGameMode = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "gameMode");
            final int _cursorIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final GameMode _result;
            // Only the first matching row is read; if several rows share the package name the rest
            // are ignored, and no match gives null.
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
              final int _tmpAppType;
              _tmpAppType = (int) (_cursor.getLong(_cursorIndexOfAppType));
              final int _tmpLocalAppType;
              _tmpLocalAppType = (int) (_cursor.getLong(_cursorIndexOfLocalAppType));
              final int _tmpGameMode;
              _tmpGameMode = (int) (_cursor.getLong(_cursorIndexOfGameMode));
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _result = new GameMode(_tmpPackageName,_tmpAppName,_tmpAppType,_tmpLocalAppType,_tmpGameMode,_tmpTimeStamp);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }, $completion);
  }
}
