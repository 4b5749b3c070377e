package app.notes.clicks;

import android.view.View;
import android.widget.EditText;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

/**
 * editText and textField are the same EditText given at construction.
 */
public class ValidateUrlClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;
    public final EditText editText;
    public final EditText textField;

    public ValidateUrlClickListener(CreateNotesActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.textField = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The same EditText is passed on every click.
        this.activity.validateAndSetUrl(this.textField);
    }
}
