/*
 * Undoes one step of the activity's text edit history, mirroring the redo listener. At position 0
 * nothing happens. Otherwise position moves back one and that change is reverted, so a later redo
 * reapplies the same change. For example, three changes at position 3 becomes position 2, and
 * change 2 is undone.
 */
package app.notes.clicks;

import android.text.Editable;
import android.text.Selection;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

public class UndoClickListener implements View.OnClickListener {
    public final CreateNotesActivity.UndoRedoManager state;

    public UndoClickListener(CreateNotesActivity activity, CreateNotesActivity.UndoRedoManager state) {
        this.state = state;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        CreateNotesActivity.UndoRedoManager undoRedoManager = this.state;
        CreateNotesActivity.UndoRedoManager.EditHistory editHistory = undoRedoManager.history;
        int i = editHistory.position;
        CreateNotesActivity.UndoRedoManager.TextChange textChange;
        if (i == 0) {
            textChange = null;
        } else {
            i--;
            editHistory.position = i;
            textChange = editHistory.changes.get(i);
        }
        // The change's new text, starting at start, is replaced by its old text. A null new text
        // counts as length 0, so the old text is simply inserted.
        if (textChange != null) {
            Editable text = undoRedoManager.editText.getEditableText();
            int start = textChange.start;
            int i2 = 0;
            CharSequence newText = textChange.newText;
            int newLength = newText != null ? newText.length() : 0;
            // isUndoing is true only while replace runs and is cleared right after.
            undoRedoManager.isUndoing = true;
            text.replace(start, newLength + start, textChange.oldText);
            undoRedoManager.isUndoing = false;
            // Every underline span in the whole text is removed after the revert.
            UnderlineSpan[] underlineSpanArr = text.getSpans(0, text.length(), UnderlineSpan.class);
            int length = underlineSpanArr.length;
            while (i2 < length) {
                UnderlineSpan span = underlineSpanArr[i2];
                text.removeSpan(span);
                i2++;
            }
            CharSequence oldText = textChange.oldText;
            // The caret goes after the restored text; for example, start 4 with old text "ab"
            // gives 6, and a null old text leaves it at 4.
            Selection.setSelection(text, oldText != null ? start + oldText.length() : start);
        }
    }
}
