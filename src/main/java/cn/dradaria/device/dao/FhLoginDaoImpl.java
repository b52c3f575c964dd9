/*
 * Runs the fh_login queries: an upsert keyed on tel, a full read, a lookup by tel and a full
 * delete. Each method passes a block to DBUtil.performSuspending with two flags, whether it only
 * reads and whether it needs a transaction. Each returns Object because a suspending call may hand
 * back either its result or a suspension marker. Rows become FHLogin objects through the
 * four-argument constructor, in column order tel, token, uid, username.
 */
package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import cn.dradaria.device.entity.FHLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.SQLiteStatement;

public final class FhLoginDaoImpl implements FhLoginDao {
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insertLogin call.
   */
  private final EntityInsertAdapter<FHLogin> insertionAdapter;

  public FhLoginDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<FHLogin>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a login whose tel already exists overwrites that row. Inserting tel A
        // with a new token leaves one row for A, holding the new token.
        return "INSERT OR REPLACE INTO `fh_login` (`tel`,`token`,`uid`,`username`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column list in createQuery. fh_login declares every column NOT
      // NULL with no default, so a null field bound here makes the insert fail rather than store
      // NULL.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final FHLogin entity) {
        if (entity.getTel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTel());
        }
        if (entity.getToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getToken());
        }
        if (entity.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUid());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUsername());
        }
      }
    };
  }

  @Override
  public Object insertLogin(final FHLogin user, final Continuation<? super Unit> continuation) {
    // false, true: a write, wrapped in a transaction.
    return DBUtil.performSuspending(database, false, true, (connection) -> {
      insertionAdapter.insert(connection, user);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object getAllLogins(final Continuation<? super List<FHLogin>> continuation) {
    final String _sql = "SELECT * FROM fh_login";
    // true, false: read-only, with no transaction.
    return DBUtil.performSuspending(database, true, false, (connection) -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // Looks up each column by name once, before the loop, so the order in which SELECT *
        // returns columns does not matter. A missing column throws.
        final int _columnIndexOfTel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tel");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final List<FHLogin> _result = new ArrayList<FHLogin>();
        // Each step moves to the next row. An empty table skips the loop and returns an empty
        // list.
        while (_stmt.step()) {
          final FHLogin _item;
          final String _tmpTel;
          if (_stmt.isNull(_columnIndexOfTel)) {
            _tmpTel = null;
          } else {
            _tmpTel = _stmt.getText(_columnIndexOfTel);
          }
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          final String _tmpUid;
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          _item = new FHLogin(_tmpTel,_tmpToken,_tmpUid,_tmpUsername);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs on both a normal return and an exception, so the statement is always closed.
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getLoginByTel(final String tel, final Continuation<? super FHLogin> continuation) {
    // tel is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM fh_login where tel=?";
    return DBUtil.performSuspending(database, true, false, (connection) -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null tel binds NULL, and tel=NULL is never true in SQL, so the method then returns
        // null.
        if (tel == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tel);
        }
        final int _columnIndexOfTel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tel");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final FHLogin _result;
        if (_stmt.step()) {
          final String _tmpTel;
          if (_stmt.isNull(_columnIndexOfTel)) {
            _tmpTel = null;
          } else {
            _tmpTel = _stmt.getText(_columnIndexOfTel);
          }
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          final String _tmpUid;
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          _result = new FHLogin(_tmpTel,_tmpToken,_tmpUid,_tmpUsername);
        } else {
          // No matching row gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object deleteAllLogins(final Continuation<? super Unit> continuation) {
    final String _sql = "DELETE FROM fh_login";
    return DBUtil.performSuspending(database, false, true, (connection) -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // A single step runs the delete; no rows are read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a String, so no type converters are needed.
    return Collections.emptyList();
  }
}
