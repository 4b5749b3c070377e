package app.notes.clicks;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NoteDao;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NoteDaoImpl;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;
import com.obnovia.stickynotes.notepad.noteiphone.notes.models.Note;

public class DeleteNoteClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;

    public DeleteNoteClickListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The delete runs on a worker thread. The activity reports its result and finishes only
        // after that delete has returned.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                NoteDao noteDao = NotesDatabase.getInstance(activity.getApplicationContext()).noteDao();
                // activity.note is read on the worker thread when the task runs, and it must be
                // non-null there or note.id throws.
                Note note = activity.note;
                // This cast assumes noteDao() returns a NoteDaoImpl, and any other implementation
                // throws ClassCastException.
                NoteDaoImpl noteDaoImpl = (NoteDaoImpl) noteDao;
                noteDaoImpl.database.b();
                noteDaoImpl.database.c();
                try {
                    // Delete the note by its id inside a transaction
                    p1.n_2 statement = noteDaoImpl.deleteStatement;
                    t1.f_2 compiled = statement.a();
                    try {
                        // Binding indices start at 1, so note.id fills the first placeholder.
                        compiled.z(1, note.id);
                        compiled.j();
                    } catch (Throwable e) {
                        // On a failed bind or execute, the compiled statement is passed to d
                        // before the error propagates.
                        statement.d(compiled);
                        throw e;
                    }
                    // Give the shared statement back for reuse
                    if (compiled == statement.c) {
                        statement.a.set(false);
                    }
                    // This is reached only when the delete finished without throwing.
                    noteDaoImpl.database.n();
                } finally {
                    // This runs whether the delete succeeded or threw.
                    noteDaoImpl.database.f();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Intent intent = new Intent();
                intent.putExtra("isNoteDeleted", true);
                // -1 is Activity.RESULT_OK, and the isNoteDeleted extra lets the caller tell a
                // deletion apart from other results.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }.execute(new Void[0]);
    }
}
