/*
 * Long-click listener for one note row that looks up the note at its stored position, casts the
 * host to HomeActivity and returns true.
 */
package app.notes.ui;

import android.view.View;

import listeners.NoteItemListener;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import entities.Note;

import java.util.Objects;

public class NoteLongClickListener implements View.OnLongClickListener {
    public final NoteAdapter adapter;
    public final int position;
    
    public NoteLongClickListener(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final boolean onLongClick(View view) {
        NoteItemListener host = adapter.host;
        // Throws IndexOutOfBoundsException if notes has shrunk below this position since the row
        // was bound.
        Note note = adapter.notes.get(position);
        HomeActivity activity = (HomeActivity) host;
        Objects.requireNonNull(activity);
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }
}
