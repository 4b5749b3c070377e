/*
 * Runs one search against an adapter and swaps in the result. A blank or all-whitespace query puts
 * the adapter's full list object back. Any other query gives a new list of the notes whose title
 * or text contains it, ignoring case, kept in allNotes order.
 */
package app.notes.ui;

import android.os.Handler;
import android.os.Looper;

import entities.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Filters allNotes on the Timer thread. The filtered list is then handed to the adapter on the main
 * looper, together with the RecyclerView notification.
 */
public class NoteSearchTask extends TimerTask {
    public final NoteAdapter adapter;
    public final String query;
    
    public NoteSearchTask(NoteAdapter adapter, String query) {
        this.adapter = adapter;
        this.query = query;
    }
    
    @Override
    public void run() {
        final String query = this.query;
        final List<Note> shownNotes;
        if(query.trim().isEmpty()) {
            shownNotes = adapter.allNotes;
        } else {
            List<Note> fullNotes = adapter.allNotes, matchingNotes = new ArrayList<Note>();
            // Both sides are lowercased with the default locale, but the query is not trimmed, so
            // " milk" matches only text with a space before "milk".
            final String queryLower = query.toLowerCase();
            for(Note note : fullNotes) {
                if(
                       note.title.toLowerCase().contains(queryLower)
                       || note.noteText.toLowerCase().contains(queryLower)
                    ) {
                    matchingNotes.add(note);
                }
            }
            shownNotes = matchingNotes;
        }
        // The swap and notifyDataSetChanged are posted together to the main thread, where
        // RecyclerView expects them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                adapter.notes = shownNotes;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
