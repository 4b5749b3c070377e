package app.notes.clicks;

import android.view.View;
import android.widget.EditText;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * Has the activity check the URL typed in editText, and show it when it is valid.
 */
public class ValidateUrlClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;
    public final EditText editText;

    public ValidateUrlClickListener(CreateNotesActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The same EditText is passed on every click.
        this.activity.validateAndSetUrl(this.editText);
    }
}
