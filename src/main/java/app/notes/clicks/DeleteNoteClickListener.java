/*
 * When the delete control is clicked, a background AsyncTask removes the activity's current note
 * from the database by its id. The deletion runs inside one Room transaction using the DAO's
 * shared delete statement. Back on the main thread, the task returns RESULT_OK to the caller and
 * closes the activity.
 */
package app.notes.clicks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.NoteDao;
import dao.NoteDaoImpl;
import entities.Note;

public class DeleteNoteClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public DeleteNoteClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The database is looked up with the application context, so the lookup does not
                // depend on the activity's own context.
                NoteDao noteDao = NotesDatabase.getInstance(activity.getApplicationContext()).noteDao();
                // The note is read on the background thread when the task runs, not when the click
                // happens, and it must be non-null.
                Note note = activity.note;
                // The cast works only if the DAO the database hands back is a NoteDaoImpl; any
                // other implementation throws ClassCastException here.
                NoteDaoImpl noteDaoImpl = (NoteDaoImpl) noteDao;
                // Room's check that this blocking transaction is not being opened from inside a
                // suspending transaction.
                noteDaoImpl.database.assertNotSuspendingTransaction();
                noteDaoImpl.database.beginTransaction();
                try {
                    // Delete the note by its id inside a transaction
                    SharedSQLiteStatement statement = noteDaoImpl.deleteStatement;
                    SupportSQLiteStatement compiled = statement.acquire();
                    try {
                        // Index 1 is the first placeholder of the delete statement, and it
                        // receives the note's id.
                        compiled.bindLong(1, note.id);
                        // The returned row count is ignored, so an id with no matching row deletes
                        // nothing and the transaction still commits.
                        compiled.executeUpdateDelete();
                    } catch (Throwable e) {
                        // On a failed bind or execute, the compiled statement is released
                        // before the error propagates.
                        statement.release(compiled);
                        throw e;
                    }
                    // Give the shared statement back for reuse
                    statement.release(compiled);
                    // This is reached only if the delete did not throw; without it, endTransaction
                    // rolls the delete back.
                    noteDaoImpl.database.setTransactionSuccessful();
                } finally {
                    noteDaoImpl.database.endTransaction();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Intent intent = new Intent();
                intent.putExtra("isNoteDeleted", true);
                // The isNoteDeleted extra lets the caller tell a deletion apart from other results.
                activity.setResult(Activity.RESULT_OK, intent);
                // setResult comes before finish so the result is attached when the activity
                // closes.
                activity.finish();
            }
        }.execute();
    }
}
