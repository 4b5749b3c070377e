package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import entities.Note;

public final class NoteDaoImpl implements NoteDao {
    public final RoomDatabase database;
    /**
     * INSERT OR REPLACE, so saving an edited note replaces its row. An id of 0 binds NULL, and the
     * table assigns a new note its id.
     */
    public final EntityInsertionAdapter<Note> insertionAdapter;
    /** Deletes the row whose id is bound to the first parameter. */
    public final SharedSQLiteStatement deleteStatement;

    public NoteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notes` (`id`,`noteTitle`,`noteText`,`noteDate`,`noteImagePath`,`noteColor`,`noteLink`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note note) {
                statement.bindLong(1, note.id);
                String[] columns = {note.title, note.noteText, note.dateTime, note.imagePath, note.color, note.webUrl};
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i] == null) statement.bindNull(i + 2);
                    else statement.bindString(i + 2, columns[i]);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notes` WHERE `id` = ?";
            }
        };
    }
}
