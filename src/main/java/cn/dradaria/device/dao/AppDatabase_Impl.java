package cn.dradaria.device.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.o0_2;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps three tables and their DAOs. Each table name appears in the CREATE and DROP statements,
 * the validation, t() and n(), and all of these must match.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile GameModeDao startGameModeDao;

  private volatile NetworkAccelerationDao networkAccelerationDao;

  private volatile FhLoginDao fhLoginDao;

  @Override
  @NonNull
  protected o0_2 u() {
    // Version 3. The first hash string is the same value inserted into room_master_table below, so
    // change both together.
    final o0_2 _openCallback = new o0_2(3, "92ab8edc23810fd5460b8d6cd8e2dfb3", "3d57b2a87e940fdb209e7e478bbc703d") {
      @Override
      public void a(@NonNull final p0.b_2 connection) {
        p0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `start_game_mode` (`packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `appType` INTEGER NOT NULL, `localAppType` INTEGER NOT NULL, `gameMode` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        // The table name is spelled network_acclerate_gameinfo. Stored databases carry that
        // spelling, so changing it only here makes validation fail.
        p0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `network_acclerate_gameinfo` (`packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `isAccelerating` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        p0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `fh_login` (`tel` TEXT NOT NULL, `token` TEXT NOT NULL, `uid` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`tel`))");
        // room_master_table keeps one row with id 42 holding the hash. INSERT OR REPLACE keeps it
        // a single row when this runs again.
        p0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        p0.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92ab8edc23810fd5460b8d6cd8e2dfb3')");
      }

      @Override
      public void b(@NonNull final p0.b_2 connection) {
        // Drops only the three app tables; room_master_table is left in place.
        p0.a_2.a(connection, "DROP TABLE IF EXISTS `start_game_mode`");
        p0.a_2.a(connection, "DROP TABLE IF EXISTS `network_acclerate_gameinfo`");
        p0.a_2.a(connection, "DROP TABLE IF EXISTS `fh_login`");
      }

      @Override
      public void f(@NonNull final p0.b_2 connection) {
      }

      @Override
      public void g(@NonNull final p0.b_2 connection) {
        AppDatabase_Impl.this.X(connection);
      }

      @Override
      public void h(@NonNull final p0.b_2 connection) {
      }

      @Override
      public void i(@NonNull final p0.b_2 connection) {
        androidx.room.util.c_2.b(connection);
      }

      @Override
      @NonNull
      public o0_2.a_2 j(@NonNull final p0.b_2 connection) {
        // Expected columns must mirror the CREATE statement: same names, types and NOT NULL. Only
        // the key column has 1 in the fourth argument. The map capacity equals the column count.
        final Map<String, TableInfo.a_2> _columnsStartGameMode = new HashMap<String, TableInfo.a_2>(6);
        _columnsStartGameMode.put("packageName", new TableInfo.a_2("packageName", "TEXT", true, 1, null, 1));
        _columnsStartGameMode.put("appName", new TableInfo.a_2("appName", "TEXT", true, 0, null, 1));
        _columnsStartGameMode.put("appType", new TableInfo.a_2("appType", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("localAppType", new TableInfo.a_2("localAppType", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("gameMode", new TableInfo.a_2("gameMode", "INTEGER", true, 0, null, 1));
        _columnsStartGameMode.put("timeStamp", new TableInfo.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.c_2> _foreignKeysStartGameMode = new HashSet<TableInfo.c_2>(0);
        final Set<TableInfo.d_2> _indicesStartGameMode = new HashSet<TableInfo.d_2>(0);
        final TableInfo _infoStartGameMode = new TableInfo("start_game_mode", _columnsStartGameMode, _foreignKeysStartGameMode, _indicesStartGameMode);
        final TableInfo _existingStartGameMode = androidx.room.util.TableInfo.a(connection, "start_game_mode");
        // Checking stops at the first table that differs, so the message names only that table.
        if (!_infoStartGameMode.equals(_existingStartGameMode)) {
          return new o0_2.a_2(false, "start_game_mode(cn.dradaria.device.entity.GameMode).\n"
                  + " Expected:\n" + _infoStartGameMode + "\n"
                  + " Found:\n" + _existingStartGameMode);
        }
        final Map<String, TableInfo.a_2> _columnsNetworkAccerateGameinfo = new HashMap<String, TableInfo.a_2>(3);
        _columnsNetworkAccerateGameinfo.put("packageName", new TableInfo.a_2("packageName", "TEXT", true, 1, null, 1));
        _columnsNetworkAccerateGameinfo.put("appName", new TableInfo.a_2("appName", "TEXT", true, 0, null, 1));
        _columnsNetworkAccerateGameinfo.put("isAccelerating", new TableInfo.a_2("isAccelerating", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.c_2> _foreignKeysNetworkAccerateGameinfo = new HashSet<TableInfo.c_2>(0);
        final Set<TableInfo.d_2> _indicesNetworkAccerateGameinfo = new HashSet<TableInfo.d_2>(0);
        final TableInfo _infoNetworkAccerateGameinfo = new TableInfo("network_acclerate_gameinfo", _columnsNetworkAccerateGameinfo, _foreignKeysNetworkAccerateGameinfo, _indicesNetworkAccerateGameinfo);
        final TableInfo _existingNetworkAccerateGameinfo = androidx.room.util.TableInfo.a(connection, "network_acclerate_gameinfo");
        if (!_infoNetworkAccerateGameinfo.equals(_existingNetworkAccerateGameinfo)) {
          return new o0_2.a_2(false, "network_acclerate_gameinfo(cn.dradaria.device.entity.NetworkAccelerationStatusMode).\n"
                  + " Expected:\n" + _infoNetworkAccerateGameinfo + "\n"
                  + " Found:\n" + _existingNetworkAccerateGameinfo);
        }
        final Map<String, TableInfo.a_2> _columnsFhLogin = new HashMap<String, TableInfo.a_2>(4);
        _columnsFhLogin.put("tel", new TableInfo.a_2("tel", "TEXT", true, 1, null, 1));
        _columnsFhLogin.put("token", new TableInfo.a_2("token", "TEXT", true, 0, null, 1));
        _columnsFhLogin.put("uid", new TableInfo.a_2("uid", "TEXT", true, 0, null, 1));
        _columnsFhLogin.put("username", new TableInfo.a_2("username", "TEXT", true, 0, null, 1));
        final Set<TableInfo.c_2> _foreignKeysFhLogin = new HashSet<TableInfo.c_2>(0);
        final Set<TableInfo.d_2> _indicesFhLogin = new HashSet<TableInfo.d_2>(0);
        final TableInfo _infoFhLogin = new TableInfo("fh_login", _columnsFhLogin, _foreignKeysFhLogin, _indicesFhLogin);
        final TableInfo _existingFhLogin = androidx.room.util.TableInfo.a(connection, "fh_login");
        if (!_infoFhLogin.equals(_existingFhLogin)) {
          return new o0_2.a_2(false, "fh_login(cn.dradaria.device.entity.FHLogin).\n"
                  + " Expected:\n" + _infoFhLogin + "\n"
                  + " Found:\n" + _existingFhLogin);
        }
        // Reached only when all three tables match their expected layout.
        return new o0_2.a_2(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  @NonNull
  protected InvalidationTracker t() {
    // No shadow tables or views. The three names must match the tables created above.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "start_game_mode","network_acclerate_gameinfo","fh_login");
  }

  @Override
  public void n() {
    // Lists the same three tables as t(), so a new table must be added to both.
    super.d0(false, "start_game_mode","network_acclerate_gameinfo","fh_login");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> L() {
    // Every DAO needs an entry here. FhLoginDaoImpl reports an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameModeDao.class, GameModeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NetworkAccelerationDao.class, NetworkAccelerationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FhLoginDao.class, FhLoginDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.a_2>> I() {
    // Empty, so no auto-migration specs exist. y() likewise returns no auto-migrations.
    final HashSet<Class<? extends androidx.room.migration.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<androidx.room.migration.b_2> y(
      @NonNull final Map<Class<? extends androidx.room.migration.a_2>, androidx.room.migration.a_2> autoMigrationSpecs) {
    final List<androidx.room.migration.b_2> _autoMigrations = new ArrayList<androidx.room.migration.b_2>();
    return _autoMigrations;
  }

  @Override
  public GameModeDao getGameModeDao() {
    // Double-checked locking. The volatile field lets later calls skip the lock once set. The
    // second null check inside the lock keeps this to one DAO per database object.
    if (startGameModeDao != null) {
      return startGameModeDao;
    } else {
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
    // Same lazy, locked creation as getGameModeDao.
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
    // Same lazy, locked creation as getGameModeDao.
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
