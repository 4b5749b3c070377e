/*
 * Click listener for one note row. It stores the row position on the host activity and starts the
 * editor activity with the note and a true "viewOrUpdate" extra, asking for a result under request
 * code 2.
 */
package app.notes.ui;

import android.content.Intent;
import android.view.View;

import listeners.NoteItemListener;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import entities.Note;

public class NoteClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;
    public final int position;
    
    public NoteClickListener(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        NoteItemListener host = adapter.host;
        Note note = adapter.notes.get(position);
        // Throws ClassCastException if the adapter's host is not a HomeActivity.
        HomeActivity activity = (HomeActivity) host;
        activity.selectedPosition = position;
        Intent intent = new Intent(activity.getApplicationContext(), CreateNotesActivity.class);
        intent.putExtra("viewOrUpdate", true);
        intent.putExtra("note", note);
        activity.startActivityForResult(intent, 2);
    }
}
