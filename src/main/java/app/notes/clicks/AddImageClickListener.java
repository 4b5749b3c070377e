package app.notes.clicks;

import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * Forwards the clicked view to the activity's onMiscellaneousImageClick and keeps the activity
 * referenced while registered.
 */
public class AddImageClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public AddImageClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.onMiscellaneousImageClick(v);
    }
}
