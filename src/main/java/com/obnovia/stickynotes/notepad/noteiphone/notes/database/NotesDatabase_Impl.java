/*
 * Concrete Room database for the single notes table. Room calls createOpenHelper, whose delegate
 * creates the table and stores the schema identity hash. On open it stores the database and starts
 * invalidation tracking. Before a migration it drops FTS triggers, and it checks the live table
 * against the expected columns. Lifecycle events go to registered callbacks in list order. The
 * class also builds an invalidation tracker limited to "notes", clears rows, and hands out one
 * lazily built NoteDaoImpl.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.database;

import android.annotation.SuppressLint;

import dao.NoteDao;
import dao.NoteDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NotesDatabase_Impl extends NotesDatabase {
  /**
   * volatile makes the double-checked locking in noteDao see a fully built object.
   */
  public volatile NoteDao _noteDao;

  @Override
  @SuppressLint("RestrictedApi")
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate declares schema version 1, which the open helper compares with the stored
    // version to decide whether a migration runs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the ones listed in onValidateSchema. Any difference makes it
        // report the table as invalid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteTitle` TEXT, `noteText` TEXT, `noteDate` TEXT, `noteImagePath` TEXT, `noteColor` TEXT, `noteLink` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row uses a fixed key, so INSERT OR REPLACE overwrites that one row on each create
        // instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5429cefe1cd7c7cbf83d455bb35a4f0e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the notes table is dropped, not room_master_table; each callback then hears of the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        if (NotesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // A null callback list is skipped; otherwise each callback's onCreate runs in list order.
        if (NotesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // _db is stored first, then passed to internalInitInvalidationTracker and to every callback in list order.
        NotesDatabase_Impl.this.mDatabase = _db;
        NotesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NotesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration changes the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns as name, type, not-null flag, primary-key position and default; for
        // example, id is non-null at key position 1, while every other column is nullable at
        // position 0.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(7);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotes.put("noteTitle", new TableInfo.Column("noteTitle", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteText", new TableInfo.Column("noteText", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteDate", new TableInfo.Column("noteDate", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteImagePath", new TableInfo.Column("noteImagePath", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteColor", new TableInfo.Column("noteColor", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteLink", new TableInfo.Column("noteLink", "TEXT", false, 0, null, 1));
        // The two empty sets mean no foreign keys and no indices are expected, so any found on
        // disk fail the comparison.
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        // Any difference fails, for example an extra column on disk; the message then shows the
        // expected and found definitions.
        if (! _infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "notes(com.obnovia.stickynotes.notepad.noteiphone.notes.entities.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "", "");
    // This check runs only after the open callback has been built. A null config.context throws
    // IllegalArgumentException.
    if (config.context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The file name and the open callback go to the configured factory, which builds the actual
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @SuppressLint("RestrictedApi")
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only "notes".
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes");
  }

  @Override
  public void clearAllTables() {
    // Room's guard against running this on the main thread.
    super.assertNotMainThread();
    // Deletes every row but keeps the table and its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `notes`");
  }

  @Override
  public NoteDao noteDao() {
    // Fast path without the lock once the DAO exists.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads racing past the first check build only one
        // NoteDaoImpl.
        if(_noteDao == null) {
          _noteDao = new NoteDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }
}
