package dao;

/**
 * Data access for the `notes` table; NoteDaoImpl holds the statements that the screens run.
 */
public interface NoteDao {
}
