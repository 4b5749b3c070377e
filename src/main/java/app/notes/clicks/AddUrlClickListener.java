package app.notes.clicks;

import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * Forwards the clicked view to the activity's onAddUrlClick and keeps the activity
 * referenced while registered.
 */
public class AddUrlClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public AddUrlClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.onAddUrlClick(v);
    }
}
