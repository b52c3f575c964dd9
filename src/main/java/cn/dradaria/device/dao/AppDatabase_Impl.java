/*
 * Backs the Room database for three tables. An open delegate creates, drops and validates the
 * tables against the expected schema, and an invalidation tracker watches them for changes. Room
 * calls the delegate's hooks as the file is created, migrated, validated and opened, and onOpen
 * starts change tracking on that connection. Three getters lazily build one DAO each. Each DAO
 * field is volatile and is filled under a lock on the database, so every caller receives the same
 * DAO object.
 */
package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps three tables and their DAOs. Each table name appears in the CREATE and DROP statements,
 * the validation, createInvalidationTracker() and clearAllTables(), and all of these must match.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until the matching getter first runs. Being volatile, a thread that sees the field
   * non-null also sees the fully built DAO.
   */
  private volatile GameModeDao startGameModeDao;

  private volatile NetworkAccelerationDao networkAccelerationDao;

  private volatile FhLoginDao fhLoginDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 3 is the schema version. The first hash is also written into room_master_table by
    // createAllTables, and the two copies must stay equal for Room to accept the file on open.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(3, "92ab8edc23810fd5460b8d6cd8e2dfb3", "3df8303075c8780c68d0a95d57c3ffe8") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS lets this run against a file that already has the table without failing.
        // Each table's primary key is a single TEXT column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `start_game_mode` (`packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `appType` INTEGER NOT NULL, `localAppType` INTEGER NOT NULL, `gameMode` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `network_acclerate_gameinfo` (`packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `isAccelerating` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fh_login` (`tel` TEXT NOT NULL, `token` TEXT NOT NULL, `uid` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`tel`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row, so rerunning overwrites the
        // hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92ab8edc23810fd5460b8d6cd8e2dfb3')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the three entity tables. room_master_table stays, and a later createAllTables
        // updates its single row in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `start_game_mode`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `network_acclerate_gameinfo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fh_login`");
      }

      // No extra work runs after the tables are first created.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open so the tracker can record writes to the three tables on this
        // connection.
        AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Called before migrations run; it removes any FTS sync triggers so a migration does not
        // trip over them.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Each Column gives the name, SQL type, not-null flag, primary key position (1 for the
        // key, 0 otherwise) and default value, matching the CREATE statement. The map's initial
        // capacity equals the column count.
        final Map<String, TableInfo.Column> _columnsStartGameMode = new HashMap<String, TableInfo.Column>(6);
        _columnsStartGameMode.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsStartGameMode.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsStartGameMode.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("localAppType", new TableInfo.Column("localAppType", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("gameMode", new TableInfo.Column("gameMode", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysStartGameMode = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStartGameMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStartGameMode = new TableInfo("start_game_mode", _columnsStartGameMode, _foreignKeysStartGameMode, _indicesStartGameMode);
        // Reads the shape of the live table. If a migration had left appName nullable, equals
        // would fail, and the result would name start_game_mode and show the expected and found
        // shapes.
        final TableInfo _existingStartGameMode = androidx.room.util.TableInfo.read(connection, "start_game_mode");
        if (!_infoStartGameMode.equals(_existingStartGameMode)) {
          // Returns at the first mismatch, so the tables after it are not checked in that pass.
          return new RoomOpenDelegate.ValidationResult(false, "start_game_mode(cn.dradaria.device.entity.GameMode).\n"
                  + " Expected:\n" + _infoStartGameMode + "\n"
                  + " Found:\n" + _existingStartGameMode);
        }
        // Same check for the second table. Its name is spelled exactly as in the CREATE and DROP
        // statements and must stay identical here.
        final Map<String, TableInfo.Column> _columnsNetworkAccerateGameinfo = new HashMap<String, TableInfo.Column>(3);
        _columnsNetworkAccerateGameinfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsNetworkAccerateGameinfo.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsNetworkAccerateGameinfo.put("isAccelerating", new TableInfo.Column("isAccelerating", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysNetworkAccerateGameinfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNetworkAccerateGameinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkAccerateGameinfo = new TableInfo("network_acclerate_gameinfo", _columnsNetworkAccerateGameinfo, _foreignKeysNetworkAccerateGameinfo, _indicesNetworkAccerateGameinfo);
        final TableInfo _existingNetworkAccerateGameinfo = androidx.room.util.TableInfo.read(connection, "network_acclerate_gameinfo");
        if (!_infoNetworkAccerateGameinfo.equals(_existingNetworkAccerateGameinfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "network_acclerate_gameinfo(cn.dradaria.device.entity.NetworkAccelerationStatusMode).\n"
                  + " Expected:\n" + _infoNetworkAccerateGameinfo + "\n"
                  + " Found:\n" + _existingNetworkAccerateGameinfo);
        }
        // Same check for fh_login, whose four TEXT columns are all NOT NULL, with tel as the key.
        final Map<String, TableInfo.Column> _columnsFhLogin = new HashMap<String, TableInfo.Column>(4);
        _columnsFhLogin.put("tel", new TableInfo.Column("tel", "TEXT", true, 1, null, 1));
        _columnsFhLogin.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsFhLogin.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
        _columnsFhLogin.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysFhLogin = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFhLogin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFhLogin = new TableInfo("fh_login", _columnsFhLogin, _foreignKeysFhLogin, _indicesFhLogin);
        final TableInfo _existingFhLogin = androidx.room.util.TableInfo.read(connection, "fh_login");
        if (!_infoFhLogin.equals(_existingFhLogin)) {
          return new RoomOpenDelegate.ValidationResult(false, "fh_login(cn.dradaria.device.entity.FHLogin).\n"
                  + " Expected:\n" + _infoFhLogin + "\n"
                  + " Found:\n" + _existingFhLogin);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, only the three tables named below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "start_game_mode","network_acclerate_gameinfo","fh_login");
  }

  @Override
  public void clearAllTables() {
    // Lists the same three tables as createInvalidationTracker(), so a new table must be added to both.
    super.performClear(false, "start_game_mode","network_acclerate_gameinfo","fh_login");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for.
    // FhLoginDaoImpl's list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameModeDao.class, GameModeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NetworkAccelerationDao.class, NetworkAccelerationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FhLoginDao.class, FhLoginDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so no auto-migration specs exist. getAutoMigrations() likewise returns no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public GameModeDao getGameModeDao() {
    // Fast path without locking once the DAO exists.
    if (startGameModeDao != null) {
      return startGameModeDao;
    } else {
      // Checks again under the lock, because another thread may have built the DAO between the
      // first check and taking the lock. The lock is the database object, which the other two
      // getters share.
      synchronized(this) {
        if(startGameModeDao == null) {
          startGameModeDao = new GameModeDaoImpl(this);
        }
        return startGameModeDao;
      }
    }
  }

  @Override
  public NetworkAccelerationDao getNetworkAccelerationStatusModeDao() {
    // Same double-checked creation as getGameModeDao, here for the network acceleration DAO.
    if (networkAccelerationDao != null) {
      return networkAccelerationDao;
    } else {
      synchronized(this) {
        if(networkAccelerationDao == null) {
          networkAccelerationDao = new NetworkAccelerationDaoImpl(this);
        }
        return networkAccelerationDao;
      }
    }
  }

  @Override
  public FhLoginDao getFHLoginDao() {
    // Same double-checked creation, here for the login DAO.
    if (fhLoginDao != null) {
      return fhLoginDao;
    } else {
      synchronized(this) {
        if(fhLoginDao == null) {
          fhLoginDao = new FhLoginDaoImpl(this);
        }
        return fhLoginDao;
      }
    }
  }
}
