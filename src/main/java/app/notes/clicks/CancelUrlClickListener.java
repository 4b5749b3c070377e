package app.notes.clicks;

import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * Forwards the clicked view to the activity's onCancelUrlClick and keeps the activity
 * referenced while registered.
 */
public class CancelUrlClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public CancelUrlClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.onCancelUrlClick(v);
    }
}
