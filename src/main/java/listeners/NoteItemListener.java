package listeners;

/**
 * The screen that hosts the note cards; NoteAdapter's click listeners cast it to HomeActivity.
 */
public interface NoteItemListener {
}
