/*
 * Tells Room how to create, drop and check the lavanderia schema and which tables to watch for
 * changes, and lazily hands out a single ArticoloDAO_Impl. The open delegate creates the tables on
 * a new file, runs migrations on an older one and checks the live lavanderia layout against the
 * expected columns. No type converters, auto-migrations, foreign keys, indices or views are
 * declared, so those hooks return empty collections.
 */
package org.solvofen.laundrynotes.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LavanderiaDB_Impl extends LavanderiaDB {
  // volatile so that the unlocked read in getArticoloDAO sees a fully built DAO made by another
  // thread.
  private volatile ArticoloDAO _articoloDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 2 is the schema version and must equal the @Database version; the first hash is also the
    // value stored in room_master_table below, so both change together when the schema does.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "4c42f259c866bd8114304291fe6b8a78", "0d502c5b61c895d39f8567a26ceed6a0") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The columns mirror those the migration rebuilds, so new installs and upgraded files end
        // up with the same layout.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `lavanderia` (`id_articolo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT, `tipologia` INTEGER NOT NULL, `lavaggio_acqua` INTEGER NOT NULL, `lavaggio_secco` INTEGER NOT NULL, `temperatura` INTEGER NOT NULL, `candeggio` INTEGER NOT NULL, `avvertenze` INTEGER NOT NULL, `asciugatura` INTEGER NOT NULL, `asciugatrice` INTEGER NOT NULL, `stiratura` INTEGER NOT NULL, `note` TEXT, `immURI` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that Room reads back on later opens to detect a schema
        // change.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c42f259c866bd8114304291fe6b8a78')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the app table is dropped; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `lavanderia`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking for the tables named in createInvalidationTracker on every open.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step; no full-text tables are declared here.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each column records its type, not-null flag and primary-key position: id_articolo has
        // key position 1 and the others 0, and nome, note and immURI are the only nullable
        // columns.
        final Map<String, TableInfo.Column> _columnsLavanderia = new HashMap<String, TableInfo.Column>(13);
        _columnsLavanderia.put("id_articolo", new TableInfo.Column("id_articolo", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("tipologia", new TableInfo.Column("tipologia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("lavaggio_acqua", new TableInfo.Column("lavaggio_acqua", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("lavaggio_secco", new TableInfo.Column("lavaggio_secco", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("temperatura", new TableInfo.Column("temperatura", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("candeggio", new TableInfo.Column("candeggio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("avvertenze", new TableInfo.Column("avvertenze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("asciugatura", new TableInfo.Column("asciugatura", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("asciugatrice", new TableInfo.Column("asciugatrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("stiratura", new TableInfo.Column("stiratura", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLavanderia.put("immURI", new TableInfo.Column("immURI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLavanderia = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLavanderia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLavanderia = new TableInfo("lavanderia", _columnsLavanderia, _foreignKeysLavanderia, _indicesLavanderia);
        // Reads the actual layout from the open file; TableInfo equality compares columns, foreign
        // keys and indices, so an extra or missing column, or a changed type or not-null flag,
        // fails the check.
        final TableInfo _existingLavanderia = TableInfo.read(connection, "lavanderia");
        if (!_infoLavanderia.equals(_existingLavanderia)) {
          // The message lists the expected and found layouts to show which column differs, and the
          // false result stops the open.
          return new RoomOpenDelegate.ValidationResult(false, "lavanderia(org.solvofen.laundrynotes.data.ArticoloEntity).\n"
                  + " Expected:\n" + _infoLavanderia + "\n"
                  + " Found:\n" + _existingLavanderia);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only lavanderia is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lavanderia");
  }

  @Override
  public void clearAllTables() {
    // false tells the clear there are no foreign keys to handle while emptying the table.
    super.performClear(false, "lavanderia");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO interface; ArticoloDAO needs no converters.
    _typeConvertersMap.put(ArticoloDAO.class, ArticoloDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ArticoloDAO getArticoloDAO() {
    // Once built, the DAO is returned without locking; the second check inside synchronized stops
    // two threads from each creating one.
    if (_articoloDAO != null) {
      return _articoloDAO;
    } else {
      synchronized(this) {
        if(_articoloDAO == null) {
          _articoloDAO = new ArticoloDAO_Impl(this);
        }
        return _articoloDAO;
      }
    }
  }
}
