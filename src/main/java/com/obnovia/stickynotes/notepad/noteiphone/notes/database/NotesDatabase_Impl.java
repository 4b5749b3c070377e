package com.obnovia.stickynotes.notepad.noteiphone.notes.database;

import android.annotation.SuppressLint;

import dao.NoteDao;
import dao.NoteDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import p1.i_2;
import p1.k_2;

public final class NotesDatabase_Impl extends NotesDatabase {
  public volatile NoteDao _noteDao;

  @Override
  @SuppressLint("RestrictedApi")
  public t1.c_2 e(p1.c_2 config) {
    final k_2 _openCallback = new k_2(config, new k_2.a(1) {
      @Override
      public void a(t1.b_2 _db) {
        // These columns must match the ones listed in g. Any difference makes g report the table
        // as invalid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteTitle` TEXT, `noteText` TEXT, `noteDate` TEXT, `noteImagePath` TEXT, `noteColor` TEXT, `noteLink` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id however often creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5429cefe1cd7c7cbf83d455bb35a4f0e')");
      }

      @Override
      public void b(t1.b_2 _db) {
        // Only `notes` is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        if (NotesDatabase_Impl.this.f != null) {
          // This loop only checks that each entry is non-null. Nothing is called on the entries.
          for (int _i = 0, _size = NotesDatabase_Impl.this.f.size(); _i < _size; _i++) {
            Objects.requireNonNull(NotesDatabase_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void c(t1.b_2 _db) {
        if (NotesDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = NotesDatabase_Impl.this.f.size(); _i < _size; _i++) {
            Objects.requireNonNull(NotesDatabase_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void d(t1.b_2 _db) {
        // _db is stored first, then passed to k and to every entry of f in list order.
        NotesDatabase_Impl.this.a_4 = _db;
        NotesDatabase_Impl.this.k(_db);
        if (NotesDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = NotesDatabase_Impl.this.f.size(); _i < _size; _i++) {
            NotesDatabase_Impl.this.f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(t1.b_2 _db) {
      }

      @Override
      public void f(t1.b_2 _db) {
        r1.b_2.a(_db);
      }

      @Override
      public k_2.b_2 g(t1.b_2 _db) {
        // The capacity of 7 matches the seven columns below.
        final HashMap<String, r1.c_2.a> _columnsNotes = new HashMap<String, r1.c_2.a>(7);
        // Only id passes true and 1, the others false and 0. This matches the CREATE statement,
        // where only id is NOT NULL and the primary key.
        _columnsNotes.put("id", new r1.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsNotes.put("noteTitle", new r1.c_2.a("noteTitle", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteText", new r1.c_2.a("noteText", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteDate", new r1.c_2.a("noteDate", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteImagePath", new r1.c_2.a("noteImagePath", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteColor", new r1.c_2.a("noteColor", "TEXT", false, 0, null, 1));
        _columnsNotes.put("noteLink", new r1.c_2.a("noteLink", "TEXT", false, 0, null, 1));
        final r1.c_2 _infoNotes = new r1.c_2("notes", _columnsNotes, new HashSet<>(0), new HashSet<>(0));
        final r1.c_2 _existingNotes = r1.c_2.a(_db, "notes");
        // Any column difference gives a false result whose message contains both the expected and
        // the found table description.
        if (! _infoNotes.equals(_existingNotes)) {
          return new k_2.b_2(false, "notes(com.obnovia.stickynotes.notepad.noteiphone.notes.entities.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        return new k_2.b_2(true, null);
      }
    }, "", "");
    // This check runs only after the open callback has been built. A null config.b throws
    // IllegalArgumentException.
    if (config.b == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final t1.c_2.b_2 _sqliteConfig = new t1.c_2.b_2(config.b, config.c, _openCallback, false);
    final t1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @SuppressLint("RestrictedApi")
  public i_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, "notes");
  }

  /**
   * Double-checked lazy creation yields at most one NoteDaoImpl per database. Because _noteDao is
   * volatile, the unsynchronized first read sees an instance built inside the lock.
   */
  @Override
  public NoteDao noteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }
}
