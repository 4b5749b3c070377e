/*
 * Redoes one step of the activity's text edit history. History position marks the next change to
 * redo: if it equals the list size, nothing happens. Otherwise the change at position is reapplied
 * and position moves forward one. For example, with three changes at position 2, change 2 is
 * redone and position becomes 3.
 */
package app.notes.clicks;

import android.text.Editable;
import android.text.Selection;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

public class RedoClickListener implements View.OnClickListener {
    public final CreateNotesActivity.UndoRedoManager state;

    public RedoClickListener(CreateNotesActivity activity, CreateNotesActivity.UndoRedoManager state) {
        this.state = state;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        CreateNotesActivity.UndoRedoManager undoRedoManager = this.state;
        CreateNotesActivity.UndoRedoManager.EditHistory editHistory = undoRedoManager.history;
        CreateNotesActivity.UndoRedoManager.TextChange textChange;
        if (editHistory.position >= editHistory.changes.size()) {
            textChange = null;
        } else {
            textChange = editHistory.changes.get(editHistory.position);
            editHistory.position++;
        }
        // The change's old text, starting at start, is replaced by its new text. A null old text
        // counts as length 0, so the new text is simply inserted.
        if (textChange != null) {
            Editable text = undoRedoManager.editText.getEditableText();
            int start = textChange.start;
            int i = 0;
            CharSequence oldText = textChange.oldText;
            int oldLength = oldText != null ? oldText.length() : 0;
            // isUndoing is true only while replace runs, so code reacting to the edit can tell it
            // apart from typing.
            undoRedoManager.isUndoing = true;
            text.replace(start, oldLength + start, textChange.newText);
            undoRedoManager.isUndoing = false;
            // Every underline span in the whole text is removed, not just those in the changed
            // range.
            UnderlineSpan[] underlineSpanArr = text.getSpans(0, text.length(), UnderlineSpan.class);
            int length = underlineSpanArr.length;
            while (i < length) {
                UnderlineSpan span = underlineSpanArr[i];
                text.removeSpan(span);
                i++;
            }
            CharSequence newText = textChange.newText;
            // The caret goes after the redone text; for example, start 4 with new text "abc" gives
            // 7, and a null new text leaves it at 4.
            Selection.setSelection(text, newText != null ? start + newText.length() : start);
        }
    }
}
