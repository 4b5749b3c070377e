package app.notes.clicks;

import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * Forwards the clicked view to the activity's onMiscellaneousToggle and keeps the activity
 * referenced while registered.
 */
public class MiscellaneousToggleClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public MiscellaneousToggleClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.onMiscellaneousToggle(v);
    }
}
