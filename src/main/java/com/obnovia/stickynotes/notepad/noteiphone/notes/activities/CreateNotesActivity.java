/*
 * Lets the user create or edit a note with a title, body text, an optional picked image, an
 * optional web URL and one of four background colours, and saves it when they leave through the
 * toolbar arrow or Back. When started with the "viewOrUpdate" extra it fills the form from a
 * serialized Note and carries that note's id into the saved copy. Saving runs on an AsyncTask that
 * inserts the Note inside a database transaction, then sets RESULT_OK and finishes. Click handling
 * is built from separate listener classes that receive this activity or its UndoRedoManager. The
 * public methods such as selectColorOne, onAddUrlClick and validateAndSetUrl take the same
 * arguments those listeners are built with. The nested UndoRedoManager records each edit of the
 * body text as a replaced span.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obnovia.stickynotes.notepad.noteiphone.notes.R;
import com.obnovia.stickynotes.notepad.noteiphone.notes.database.NotesDatabase;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import ads.AdHelper;

import app.notes.clicks.AddImageClickListener;
import app.notes.clicks.AddUrlClickListener;
import app.notes.clicks.CancelUrlClickListener;
import app.notes.clicks.DeleteNoteClickListener;
import app.notes.clicks.HideOnLayoutListener;
import app.notes.clicks.MiscellaneousToggleClickListener;
import app.notes.clicks.NoOpClickListener;
import app.notes.clicks.RedoClickListener;
import app.notes.clicks.SelectColorFourClickListener;
import app.notes.clicks.SelectColorOneClickListener;
import app.notes.clicks.SelectColorThreeClickListener;
import app.notes.clicks.SelectColorTwoClickListener;
import app.notes.clicks.ShowDeleteDialogClickListener;
import app.notes.clicks.UndoClickListener;
import app.notes.clicks.ValidateUrlClickListener;

import dao.NoteDao;
import dao.NoteDaoImpl;
import entities.Note;

/**
 * Registered as a shared-preference listener in onCreate, but its callback is empty, so the
 * night-mode setting is read only once, when the screen is created.
 */
public class CreateNotesActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Records the edits of a text view so they can be undone and redone
    public class UndoRedoManager {
        /**
         * position counts the changes currently applied. Entries from index position to the end of
         * changes are the ones that can still be redone.
         */
        public final class EditHistory {
            public int position = 0;
            public final LinkedList<TextChange> changes = new LinkedList<>();
        }

        /**
         * One replaced span: at offset start, oldText was replaced by newText. Undoing puts
         * oldText back, and redoing puts newText back.
         */
        public final class TextChange {
            public final int start;
            public final CharSequence oldText;
            public final CharSequence newText;

            public TextChange(int start, CharSequence oldText, CharSequence newText) {
                this.start = start;
                this.oldText = oldText;
                this.newText = newText;
            }
        }

        /**
         * Must be true while an undo or redo rewrites the text. Otherwise the watcher would record
         * that rewrite as a fresh edit and drop the redo tail.
         */
        public boolean isUndoing = false;
        public EditHistory history;
        public TextView editText;

        /**
         * Recording starts only once the watcher is attached. Text set before this, such as a
         * loaded note's body in onCreate, is not part of the history and cannot be undone.
         */
        public UndoRedoManager(TextView textView) {
            this.editText = textView;
            history = new EditHistory();
            UndoWatcher textWatcher = new UndoWatcher();
            this.editText.addTextChangedListener(textWatcher);
        }

        public final class UndoWatcher implements TextWatcher {
            public CharSequence oldText;
            public CharSequence newText;
            /**
             * Both buttons are looked up when the watcher is built, so the content view must
             * already be set, as onCreate does before it creates the manager.
             */
            public View undoButton = CreateNotesActivity.this.findViewById(R.id.undo_button);
            public View redoButton = CreateNotesActivity.this.findViewById(R.id.redo_button);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While undoing or redoing only the button states are refreshed
                if (isUndoing) {
                    // Full alpha marks a button as usable and 0.2 as unavailable. Redo needs
                    // entries past position, and undo needs position above zero.
                    if (history.position < history.changes.size()) {
                        redoButton.setAlpha(1f);
                    } else {
                        redoButton.setAlpha(0.2f);
                    }
                    if (history.position > 0) {
                        undoButton.setAlpha(1f);
                    } else {
                        undoButton.setAlpha(0.2f);
                    }
                } else {
                    // The count characters from start are about to be replaced. For example,
                    // selecting "cat" at offset 4 and typing over it captures oldText "cat" here.
                    oldText = s.subSequence(start, start + count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUndoing) {
                    if (history.position < history.changes.size()) {
                        redoButton.setAlpha(1f);
                    } else {
                        redoButton.setAlpha(0.2f);
                    }
                    if (history.position > 0) {
                        undoButton.setAlpha(1f);
                    } else {
                        undoButton.setAlpha(0.2f);
                    }
                } else {
                    // Here count is the length of the inserted text. In the "cat" example, typing
                    // "d" gives newText "d" at offset 4, and a plain insertion gives an empty
                    // oldText.
                    newText = s.subSequence(start, start + count);
                    TextChange textChange = new TextChange(start, oldText, newText);
                    EditHistory editHistory = history;
                    // A new edit drops every change that could still be redone
                    while (editHistory.changes.size() > editHistory.position) {
                        // Example: with 5 changes and position 3, two entries are removed. The new
                        // edit is then appended, leaving 4 changes at position 4.
                        editHistory.changes.removeLast();
                    }
                    editHistory.changes.add(textChange);
                    editHistory.position++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

    }

    /**
     * Null when creating a new note. When set, it enables the delete option, reselects the stored
     * colour and supplies the id for saving.
     */
    public Note note;
    public RoundedImageView displayImage;
    public TextView displayUrl;
    public LinearLayout webUrlLayout;
    public EditText titleInput;
    public EditText noteInput;
    public ImageView removeImageButton;
    public AlertDialog addUrlDialog;
    public AlertDialog deleteDialog;
    /**
     * Passed to setImageResource on the swatches that are not selected, in place of the check-mark
     * drawable.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts as the first swatch's value, which is also what a note keeps when its stored colour
     * matches none of the other three swatches.
     */
    public String colorHex;
    public BottomSheetBehavior miscellaneousSheet;
    /**
     * An empty string means there is no image. It is filled from the loaded note or the picker and
     * reset to "" by the remove button.
     */
    public String imagePath;
    /**
     * Uses the layout "dd MMM yyyy HH:mm". For a loaded note it is replaced by the stored value,
     * so saving again keeps that stored time.
     */
    public String dateTime;

    /**
     * Only the second text watcher in onCreate reads these two flags, to choose the alpha of the
     * undo and redo buttons.
     */
    public Boolean canUndo = false;
    public Boolean canRedo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notes);
        AdHelper.loadBanner(
                CreateNotesActivity.this,
                findViewById(R.id.Admob_Banner_Frame),
                findViewById(R.id.banner_container));


        findViewById(R.id.ivsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(CreateNotesActivity.this,SettingsActivity.class);
                AdHelper.startActivityWithAd(CreateNotesActivity.this,in);
            }
        });


        titleInput = findViewById(R.id.inputTitle);
        noteInput = findViewById(R.id.inputNote);
        displayImage = findViewById(R.id.displayImage);
        displayUrl = findViewById(R.id.displayUrl);
        webUrlLayout = findViewById(R.id.layoutWebUrl);
        removeImageButton = findViewById(R.id.imgRemoveImage);


        // setSingleLine(false) lets the title wrap onto several lines. The raw input type asks the
        // keyboard to capitalise sentences in both fields.
        titleInput.setSingleLine(false);
        titleInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);


        Toolbar toolbar=findViewById(R.id.toolBar2);
        toolbar.setTitle("");
        AppBarLayout appBarLayout=findViewById(R.id.customAppBarLayout2);
        setSupportActionBar(toolbar);
        // Any title text, body text or visible URL saves the note. With all of those absent, an
        // image alone still saves, and only a fully empty form just finishes.
        toolbar.setNavigationOnClickListener((v -> {
            if(!titleInput.getText().toString().trim().isEmpty()||!noteInput.getText().toString().trim().isEmpty()||webUrlLayout.getVisibility()==View.VISIBLE){saveNote();}
            else{
                if(webUrlLayout.getVisibility() ==View.GONE&&imagePath.isEmpty()) {
                    finish();
                } else saveNote();
            }

        }));


        TextView textMiscellaneous = findViewById(R.id.text_miscellaneous);
        ImageView undoButton = findViewById(R.id.undo_button);
        ImageView redoButton = findViewById(R.id.redo_button);


        // Show only the time for today's notes, otherwise the day and month
        dateTime = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(new Date());
        // With a three-letter month the string has 17 characters. Dropping the last 6 (" HH:mm")
        // leaves "dd MMM yyyy", the last 5 give "HH:mm", and the first 6 give "dd MMM".
        String currentDate = dateTime.substring(0, dateTime.length() - 6);
        String currentDate2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        if (currentDate.equals(currentDate2)) textMiscellaneous.setText("Edited " + dateTime.substring(dateTime.length() - 5));
        else textMiscellaneous.setText("Edited " + dateTime.substring(0, dateTime.length() - 11));


        // Both defaults are set before the loaded note may override them below.
        colorHex = "#F4F5F7";
        imagePath = "";


        // The caller passes the Note as a Serializable extra. Its dateTime must use the same
        // 17-character layout, because the same substring offsets are applied to it.
        if (getIntent().getBooleanExtra("viewOrUpdate", false)) {
            note = (Note) getIntent().getSerializableExtra("note");
            TextView textCreationDate = findViewById(R.id.text_miscellaneous);
            titleInput.setText(note.title);
            noteInput.setText(note.noteText);
            dateTime=note.dateTime;
            String currentDate1 = dateTime.substring(0, dateTime.length() - 6);
            String currentDate3 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
            if (currentDate1.equals(currentDate3)) textCreationDate.setText("Edited " + dateTime.substring(dateTime.length() - 5));
            else textCreationDate.setText("Edited " + dateTime.substring(0, dateTime.length() - 11));

            // The image is decoded straight from the stored file path, the same path that
            // onActivityResult records.
            if (note.imagePath != null && !note.imagePath.trim().isEmpty()) {
                displayImage.setImageBitmap(BitmapFactory.decodeFile(note.imagePath));
                displayImage.setVisibility(View.VISIBLE);
                removeImageButton.setVisibility(View.VISIBLE);
                imagePath = note.imagePath;
            }
            // Registered for the loaded-note case only, with this activity passed to it.
            displayImage.getViewTreeObserver().addOnGlobalLayoutListener(new HideOnLayoutListener(this));

            if (note.webUrl != null && !note.webUrl.trim().isEmpty()) {
                displayUrl.setText(note.webUrl);
                webUrlLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noteInput.requestFocus();
        }

        // saveNote reads the URL only while this layout is visible, so hiding it means the saved
        // note carries no webUrl.
        findViewById(R.id.imgRemoveUrl).setOnClickListener(v -> {
            displayUrl.setText(null);
            webUrlLayout.setVisibility(View.GONE);
        });

        // Resetting imagePath to "" makes both the save guard and the Back check treat the note as
        // having no image.
        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayImage.setImageBitmap(null);
                displayImage.setVisibility(View.GONE);
                removeImageButton.setVisibility(View.GONE);
                imagePath = "";
            }
        });


        LinearLayout miscellaneousLayout = findViewById(R.id.custom_miscellaneous);


        // The bottom sheet's behaviour comes from its CoordinatorLayout params, so
        // custom_miscellaneous must stay a direct child of a CoordinatorLayout and use
        // BottomSheetBehavior, or onCreate throws.
        ViewGroup.LayoutParams params= miscellaneousLayout.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams))
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        CoordinatorLayout.Behavior behavior= ((CoordinatorLayout.LayoutParams)params).getBehavior();

        if (!(behavior instanceof BottomSheetBehavior))
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        miscellaneousSheet =(BottomSheetBehavior)behavior;


        miscellaneousLayout.findViewById(R.id.miscellaneous_img).setOnClickListener(new MiscellaneousToggleClickListener(this));

        // miscellaneousLayout itself has the id custom_miscellaneous, so this lookup returns the
        // sheet itself.
        miscellaneousLayout.findViewById(R.id.custom_miscellaneous).setOnClickListener(NoOpClickListener.instance);

        ImageView imgColor1 = miscellaneousLayout.findViewById(R.id.imgColor1);
        ImageView imgColor2 = miscellaneousLayout.findViewById(R.id.imgColor2);
        ImageView imgColor3 = miscellaneousLayout.findViewById(R.id.imgColor3);
        ImageView imgColor4 = miscellaneousLayout.findViewById(R.id.imgColor4);
        miscellaneousLayout.findViewById(R.id.viewColor1).setOnClickListener(new SelectColorOneClickListener(this, imgColor1, imgColor2, imgColor3, imgColor4));
        miscellaneousLayout.findViewById(R.id.viewColor2).setOnClickListener(new SelectColorTwoClickListener(this, imgColor1, imgColor2, imgColor3, imgColor4));
        miscellaneousLayout.findViewById(R.id.viewColor3).setOnClickListener(new SelectColorThreeClickListener(this, imgColor1, imgColor2, imgColor3, imgColor4));
        miscellaneousLayout.findViewById(R.id.viewColor4).setOnClickListener(new SelectColorFourClickListener(this, imgColor1, imgColor2, imgColor3, imgColor4));


        // performClick runs the same listener as a tap on that swatch. "#F4F5F7" and any unlisted
        // colour fall through, so colorHex keeps its default value.
        if (note != null && note.color != null && !note.color.trim().isEmpty()) {
            switch (note.color) {
                case "#FFF4E0":
                    miscellaneousLayout.findViewById(R.id.viewColor2).performClick();
                    break;
                case "#E7F4FA":
                    miscellaneousLayout.findViewById(R.id.viewColor3).performClick();
                    break;
                case "#FFE9F5":
                    miscellaneousLayout.findViewById(R.id.viewColor4).performClick();
                    break;
            }
        }

        miscellaneousLayout.findViewById(R.id.addImageLayout).setOnClickListener(new AddImageClickListener(this));
        miscellaneousLayout.findViewById(R.id.addUrlLayout).setOnClickListener(new AddUrlClickListener(this));

        // The delete option appears only for an existing note, so the delete dialog is never shown
        // while creating a new one.
        if (note != null) {
            miscellaneousLayout.findViewById(R.id.deleteNoteLayout).setVisibility(View.VISIBLE);
            miscellaneousLayout.findViewById(R.id.deleteNoteLayout).setOnClickListener(new ShowDeleteDialogClickListener(this));
        }

        // The manager is created after the loaded text is set and before the second watcher below.
        // Its watcher is registered first, so it records each edit before the alpha watcher runs.
        UndoRedoManager urm = new UndoRedoManager(noteInput);
        // With a fresh history, position is 0 and changes is empty, so both buttons start at 0.2
        // alpha.
        canUndo = true;
        if(urm.history.position > 0)
            undoButton.setAlpha(1f);
        else undoButton.setAlpha(0.2f);

        // A typed edit leaves nothing to redo, so the watcher below dims redo after it.
        canRedo = false;
        if(urm.history.position < urm.history.changes.size())
            redoButton.setAlpha(1f);
        else redoButton.setAlpha(0.2f);

        // Both listeners share this manager, so undo and redo work on the same history that the
        // watcher fills.
        undoButton.setOnClickListener(new UndoClickListener(this, urm));
        redoButton.setOnClickListener(new RedoClickListener(this, urm));

        if (displayUrl != null) {
            displayUrl.setOnClickListener(v -> {
                try {
                    String url = displayUrl.getText().toString();
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        Uri uriLink = Uri.parse("http://" + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uriLink);
                        startActivity(intent);
                        return;
                    }
                    Uri uriLink = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uriLink);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Can't open this URL!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // On every edit, this watcher sets the button alpha from canUndo and canRedo rather than
        // from the history.
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(canUndo)
                    undoButton.setAlpha(1f);
                else undoButton.setAlpha(0.2f);

                if(canRedo)
                    redoButton.setAlpha(1f);
                else redoButton.setAlpha(0.2f);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registering the listener keeps onSharedPreferenceChanged informed, but the "modeNight"
        // value is read only here, defaulting to false.
        SharedPreferences spf= PreferenceManager.getDefaultSharedPreferences(this);
        spf.registerOnSharedPreferenceChangeListener(this);
        boolean MyModeNight=spf.getBoolean("modeNight",false);
        if(MyModeNight==true)
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();
                window.setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
            }
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            View decor = getWindow().getDecorView();
            Window window = this.getWindow();
            // On API 26 and later, light status-bar and navigation-bar icons are requested. Older
            // versions clear the translucent flag and, from API 21, paint the status bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setNavigationBarColor(getResources().getColor(R.color.colorSearchBackground));
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //set status bar color
                    window.setStatusBarColor(getResources().getColor(R.color.shadow));
                }
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the storage-permission request in onMiscellaneousImageClick. An
        // empty grantResults array, from an interrupted request, does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The picker launches only when some app can handle ACTION_PICK for images. Its result comes
     * back to onActivityResult under request code 2.
     */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bitmap is decoded for the preview first, and the stream is closed by
        // try-with-resources. The file path is then resolved so the image can be reloaded later.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        try {
                            Bitmap bitmap;
                            try (InputStream imageStream = getContentResolver().openInputStream(selectedImage)) {
                                bitmap = BitmapFactory.decodeStream(imageStream);
                            }
                            displayImage.setImageBitmap(bitmap);
                            displayImage.setVisibility(View.VISIBLE);
                            removeImageButton.setVisibility(View.VISIBLE);
                            // Resolve the file path of the picked image
                            String path;
                            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                            if (cursor == null) {
                                path = selectedImage.getPath();
                            } else {
                                try {
                                    cursor.moveToFirst();
                                    // If the "_data" column is absent, getColumnIndex returns -1
                                    // and the read throws. That exception ends in the toast below.
                                    int idx = cursor.getColumnIndex("_data");
                                    path = cursor.getString(idx);
                                } finally {
                                    cursor.close();
                                }
                            }
                            // This path is what the note stores and what BitmapFactory.decodeFile
                            // reopens when the note is loaded.
                            imagePath = path;
                        } catch (Exception exception) {
                            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    public final void saveNote () {
        // A note is rejected only when title and body are blank, no URL is shown and imagePath is
        // null or empty.
        if (titleInput.getText().toString().trim().isEmpty() && noteInput.getText().toString().trim().isEmpty() && webUrlLayout.getVisibility() != View.VISIBLE && TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "Note can't be empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh Note is filled from the form. For an existing note, the copied id lets the
        // insert address the stored row.
        final Note newNote = new Note();
        newNote.title = titleInput.getText().toString();
        newNote.noteText = noteInput.getText().toString();
        newNote.dateTime = dateTime;
        newNote.color = colorHex;
        newNote.imagePath = imagePath;
        // When the URL layout is hidden, webUrl is left at whatever value a new Note holds.
        if (webUrlLayout.getVisibility() == View.VISIBLE) {
            newNote.webUrl = displayUrl.getText().toString();
        }
        if (note != null) {
            newNote.id = note.id;
        }

        @SuppressLint("StaticFieldLeak")
        class SaveNoteTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground (Void... voids) {
                // The cast to NoteDaoImpl gives direct access to its database and
                // insertionAdapter. If insert throws, endTransaction runs without
                // setTransactionSuccessful and the insert is rolled back.
                NoteDao noteDao = NotesDatabase.getInstance(getApplicationContext()).noteDao();
                NoteDaoImpl noteDaoImpl = (NoteDaoImpl) noteDao;
                // Insert the note inside a database transaction
                noteDaoImpl.database.assertNotSuspendingTransaction();
                noteDaoImpl.database.beginTransaction();
                try {
                    noteDaoImpl.insertionAdapter.insert(newNote);
                    noteDaoImpl.database.setTransactionSuccessful();
                } finally {
                    noteDaoImpl.database.endTransaction();
                }
                return null;
            }

            @Override
            protected void onPostExecute (Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the insert. RESULT_OK tells the caller a note was
                // saved, and disabling the inputs stops further typing before finish.
                setResult(Activity.RESULT_OK, new Intent());
                titleInput.setEnabled(false);
                noteInput.setEnabled(false);
                finish();
            }
        }

        // The task holds the activity through its inner class, and the activity finishes in
        // onPostExecute.
        new SaveNoteTask().execute();
    }

    /**
     * Each of the four selectors sets colorHex and shows the check mark on exactly one swatch.
     * Their hex values match the cases in onCreate, so a loaded note reselects its colour.
     */
    public void selectColorOne(ImageView imgColor1, ImageView imgColor2, ImageView imgColor3, ImageView imgColor4) {
        colorHex = "#F4F5F7";
        imgColor1.setImageResource(R.drawable.round_done);
        imgColor2.setImageResource(DEFAULT_VALUE);
        imgColor3.setImageResource(DEFAULT_VALUE);
        imgColor4.setImageResource(DEFAULT_VALUE);
    }

    public void selectColorTwo(ImageView imgColor1, ImageView imgColor2, ImageView imgColor3, ImageView imgColor4) {
        colorHex = "#FFF4E0";
        imgColor1.setImageResource(DEFAULT_VALUE);
        imgColor2.setImageResource(R.drawable.round_done);
        imgColor3.setImageResource(DEFAULT_VALUE);
        imgColor4.setImageResource(DEFAULT_VALUE);
    }

    public void selectColorThree(ImageView imgColor1, ImageView imgColor2, ImageView imgColor3, ImageView imgColor4) {
        colorHex = "#E7F4FA";
        imgColor1.setImageResource(DEFAULT_VALUE);
        imgColor2.setImageResource(DEFAULT_VALUE);
        imgColor3.setImageResource(R.drawable.round_done);
        imgColor4.setImageResource(DEFAULT_VALUE);
    }

    public void selectColorFour(ImageView imgColor1, ImageView imgColor2, ImageView imgColor3, ImageView imgColor4) {
        colorHex = "#FFE9F5";
        imgColor1.setImageResource(DEFAULT_VALUE);
        imgColor2.setImageResource(DEFAULT_VALUE);
        imgColor3.setImageResource(DEFAULT_VALUE);
        imgColor4.setImageResource(R.drawable.round_done);
    }

    /**
     * Any state other than expanded, including dragging or settling, leads to expanding the sheet.
     */
    public void onMiscellaneousToggle (View view) {
        if (miscellaneousSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            miscellaneousSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            miscellaneousSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * The dialog is built once and reused, so the input is prefilled from the shown URL only on
     * the first open. The corner radius is set in code only below API 23.
     */
    public void onAddUrlClick (View view) {
        miscellaneousSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (addUrlDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view1 = LayoutInflater.from(this).inflate(R.layout.layout_add_url, findViewById(R.id.addUrlLayout_customDialog));
            builder.setView(view1);
            addUrlDialog = builder.create();
            if (addUrlDialog.getWindow() != null) {
                addUrlDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            final EditText inputUrl = view1.findViewById(R.id.inputUrl);
            if (webUrlLayout.getVisibility() == View.VISIBLE) {
                inputUrl.setText(displayUrl.getText());
            }
            inputUrl.requestFocus();
            int specifiedRadius = getResources().getDimensionPixelSize(R.dimen._5sdp);
            if(Build.VERSION.SDK_INT<23){
                CardView myCardView = view1.findViewById(R.id.myCardView_url);
                myCardView.setRadius(specifiedRadius);
            }
            view1.findViewById(R.id.textAddUrl).setOnClickListener(new ValidateUrlClickListener(this,inputUrl));
            view1.findViewById(R.id.textCancelUrl).setOnClickListener(new CancelUrlClickListener(this));
        }
        // Since it cannot be cancelled, the dialog closes only through a valid URL or the cancel
        // button.
        addUrlDialog.setCancelable(false);
        addUrlDialog.show();
    }

    /**
     * Blank input gives "Enter URL". Otherwise the untrimmed text must fully match
     * Patterns.WEB_URL before it is shown and the dialog is dismissed.
     */
    public void validateAndSetUrl(EditText inputUrl) {
        if (inputUrl.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateNotesActivity.this, "Enter URL", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.WEB_URL.matcher(inputUrl.getText().toString()).matches()) {
            Toast.makeText(CreateNotesActivity.this, "Enter valid Url", Toast.LENGTH_SHORT).show();
        } else {
            displayUrl.setText(inputUrl.getText().toString());
            webUrlLayout.setVisibility(View.VISIBLE);
            addUrlDialog.dismiss();
        }
    }

    public void onCancelUrlClick (View view) {
        addUrlDialog.dismiss();
    }

    /**
     * If storage read permission is missing, it is requested with code 1, and
     * onRequestPermissionsResult opens the picker once it is granted.
     */
    public void onMiscellaneousImageClick (View view) {
        miscellaneousSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CreateNotesActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            pickImage();
        }
    }

    /**
     * Like the URL dialog, this one is built on first use and reused. The radius is set in code
     * only below API 23.
     */
    public void onDeleteNoteClick (View view) {
        miscellaneousSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view1 = LayoutInflater.from(this).inflate(R.layout.layout_delete_note, findViewById(R.id.deleteNoteLayoutContainer));
            builder.setView(view1);
            deleteDialog = builder.create();
            if (deleteDialog.getWindow() != null) {
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int specifiedRadius = getResources().getDimensionPixelSize(R.dimen._5sdp);
            if(Build.VERSION.SDK_INT<23){
                CardView myCardView = view1.findViewById(R.id.myCardView_delete);
                myCardView.setRadius(specifiedRadius);
            }
            view1.findViewById(R.id.textDeleteNote).setOnClickListener(new DeleteNoteClickListener(this));
        }
        deleteDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Like the toolbar arrow, Back also saves a note that holds only a URL or an image.
        if(titleInput.getText().toString().trim().isEmpty() && noteInput.getText().toString().trim().isEmpty() && webUrlLayout.getVisibility() == View.GONE && TextUtils.isEmpty(imagePath)) {
            // Leaving this way sets no result, so the caller receives the default canceled result.
            finish();
        } else saveNote();
    }

    /**
     * Preference changes made while this screen is open have no effect until it is created again.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }


}
