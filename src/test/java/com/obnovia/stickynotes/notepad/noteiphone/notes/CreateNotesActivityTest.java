/*
 * Exercises the note editor much as a user would: opening it from Home's FAB or a card, tapping
 * its views, and handing its result back to Home so the stored row and the card can be checked. It
 * covers the color swatches, picking and removing an image behind the storage permission, the link
 * dialog and its checks, undo and redo of the text, and the options sheet. rows() reads the table
 * directly, so each check sees exactly what was stored.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class CreateNotesActivityTest extends AppTest {

    /**
     * A null intent carries no note, so the editor opens a new one; it is not started for a
     * result, so nothing goes back to Home.
     */
    private CreateNotesActivity editorForANewNote() {
        return launch(CreateNotesActivity.class, null);
    }

    /**
     * A swatch shows its check mark as its image drawable, so only the swatch numbered checked (1
     * to 4) may have one; for checked 3, swatches 1, 2 and 4 must have none.
     */
    private static void assertChecked(CreateNotesActivity editor, int checked) {
        int[] swatches = {R.id.imgColor1, R.id.imgColor2, R.id.imgColor3, R.id.imgColor4};
        for (int i = 0; i < 4; i++) {
            boolean hasMark = ((ImageView) editor.findViewById(swatches[i])).getDrawable() != null;
            assertEquals("check mark on swatch " + (i + 1), i + 1 == checked, hasMark);
        }
    }


    @Test
    public void aSwatchSetsTheColourThatIsSavedShownAndSelectedAgain() {
        HomeActivity home = startHome(0);
        CreateNotesActivity editor = newNote(home);
        editor.titleInput.setText("Blue");
        // The click goes to the color view, while the mark appears on the matching imgColor
        // swatch.
        editor.findViewById(R.id.viewColor3).performClick();
        assertChecked(editor, 3);
        editor.findViewById(R.id.viewColor4).performClick();
        assertChecked(editor, 4);
        // Choosing 3, then 4, then 3 again shows that only the last choice is kept.
        editor.findViewById(R.id.viewColor3).performClick();
        backToHome(home, editor);
        await(() -> home.notes.size() == 1);

        // The row reads id|title|text|color|link: id 1 for the first note, empty text, #E7F4FA
        // from swatch 3, and null because no link was set.
        assertEquals(Collections.singletonList("1|Blue||#E7F4FA|null"), rows());
        // The card draws the saved hex with full alpha, so #E7F4FA becomes 0xFFE7F4FA.
        assertEquals(0xFFE7F4FA, cardColor(home));
        // Tapping the card asks for the editor for a result; the reopened note must check swatch 3
        // again and hold the same hex.
        card(home, 0).performClick();
        CreateNotesActivity reopened = openEditor(home);
        assertChecked(reopened, 3);
        assertEquals("#E7F4FA", reopened.colorHex);
    }

    @Test
    public void addImageAsksForThePermissionThenPicksShowsAndSavesTheImage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // These bytes begin the PNG signature, enough to give the picker a real file to
            // return.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registers an activity for the gallery pick intent, so that intent resolves in the test's
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        HomeActivity home = startHome(0);
        CreateNotesActivity editor = newNote(home);
        editor.findViewById(R.id.addImageLayout).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // A denied answer to request code 1 is reported with a toast.
        editor.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permission granted, the same tap starts the gallery pick for a result.
        editor.findViewById(R.id.addImageLayout).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, editor.displayImage.getVisibility());
        assertEquals(View.VISIBLE, editor.removeImageButton.getVisibility());
        assertEquals(picture.getPath(), editor.imagePath);

        editor.removeImageButton.performClick();
        assertEquals(View.GONE, editor.displayImage.getVisibility());
        // Removing the image hides it and resets imagePath to an empty string, not null.
        assertEquals("", editor.imagePath);
        // Picking again leaves an image in the note, so the save on Back has something to store.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Back saves a note that holds only an image.
        backToHome(home, editor);
        await(() -> home.notes.size() == 1);
        assertEquals(picture.getPath(), home.notes.get(0).imagePath);
        assertEquals(View.VISIBLE, card(home, 0).findViewById(R.id.noteImage).getVisibility());
    }

    @Test
    public void addUrlChecksTheLinkShowsSavesRemovesAndOpensIt() {
        HomeActivity home = startHome(0);
        CreateNotesActivity editor = newNote(home);
        editor.findViewById(R.id.addUrlLayout).performClick();
        assertTrue(editor.addUrlDialog.isShowing());
        TextView input = editor.addUrlDialog.findViewById(R.id.inputUrl);
        View add = editor.addUrlDialog.findViewById(R.id.textAddUrl);
        // An empty input is refused with its own message before the format is checked.
        add.performClick();
        assertEquals("Enter URL", ShadowToast.getTextOfLatestToast());
        input.setText("not a link");
        add.performClick();
        assertEquals("Enter valid Url", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.addUrlDialog.isShowing());
        // A link without a scheme is accepted and shown exactly as typed.
        input.setText("example.com/page");
        add.performClick();
        assertFalse(editor.addUrlDialog.isShowing());
        assertEquals(View.VISIBLE, editor.webUrlLayout.getVisibility());
        assertEquals("example.com/page", editor.displayUrl.getText().toString());

        editor.displayUrl.performClick();
        Intent browser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/page", browser.getDataString());

        editor.findViewById(R.id.imgRemoveUrl).performClick();
        assertEquals(View.GONE, editor.webUrlLayout.getVisibility());
        editor.findViewById(R.id.addUrlLayout).performClick();
        // Cancel closes the dialog without bringing the removed link back.
        editor.addUrlDialog.findViewById(R.id.textCancelUrl).performClick();
        assertFalse(editor.addUrlDialog.isShowing());
        assertEquals(View.GONE, editor.webUrlLayout.getVisibility());
        editor.findViewById(R.id.addUrlLayout).performClick();
        input.setText("https://example.com/page");
        add.performClick();

        editor.displayUrl.performClick();
        assertEquals("https://example.com/page", shadowOf(editor).getNextStartedActivity().getDataString());
        // The toolbar arrow saves a note that holds only a link.
        ((Toolbar) editor.findViewById(R.id.toolBar2)).getChildAt(0).performClick();
        returnToHome(home, editor);
        await(() -> home.notes.size() == 1);
        // With no title, text or swatch, the row holds empty strings and the default color
        // #F4F5F7.
        assertEquals(Collections.singletonList("1|||#F4F5F7|https://example.com/page"), rows());
        // The card shows only the host of the saved link.
        assertEquals("example.com", ((TextView) card(home, 0).findViewById(R.id.displayURL)).getText().toString());
    }

    @Test
    public void undoAndRedoStepThroughTheTextEditsAndDimTheirButtons() {
        CreateNotesActivity editor = editorForANewNote();
        View undo = editor.findViewById(R.id.undo_button);
        View redo = editor.findViewById(R.id.redo_button);
        // 0.2 alpha marks a button with nothing to do; 1 marks one that can act.
        assertEquals(0.2f, undo.getAlpha(), 0f);
        assertEquals(0.2f, redo.getAlpha(), 0f);

        Editable text = editor.noteInput.getText();
        text.append("Hello");
        text.append(" world");
        // Three edits are recorded: Hello, then world, then Bye replacing the first five
        // characters, giving Bye world.
        text.replace(0, 5, "Bye");
        assertEquals(1f, undo.getAlpha(), 0f);
        assertEquals(0.2f, redo.getAlpha(), 0f);

        undo.performClick();
        assertEquals("Hello world", editor.noteInput.getText().toString());
        // Undoing the replace restores Hello and puts the cursor at its end, position 5.
        assertEquals(5, editor.noteInput.getSelectionEnd());
        assertEquals(1f, redo.getAlpha(), 0f);
        undo.performClick();
        undo.performClick();
        // Two more undos remove world and Hello, leaving nothing to undo, so undo dims and a
        // further click changes nothing.
        assertEquals("", editor.noteInput.getText().toString());
        assertEquals(0.2f, undo.getAlpha(), 0f);
        undo.performClick();
        assertEquals("", editor.noteInput.getText().toString());

        redo.performClick();
        redo.performClick();
        assertEquals("Hello world", editor.noteInput.getText().toString());
        // Two redos reapply Hello and world with the cursor at 11, the end of world; redo stays
        // bright because the Bye edit is still ahead.
        assertEquals(11, editor.noteInput.getSelectionEnd());
        assertEquals(1f, redo.getAlpha(), 0f);
        // A new edit drops the change that could still be redone.
        text.append("!");
        assertEquals(0.2f, redo.getAlpha(), 0f);
        // Redo now has nothing to reapply, so the text keeps the new edit.
        redo.performClick();
        assertEquals("Hello world!", editor.noteInput.getText().toString());
    }

    @Test
    public void theOptionsHeaderExpandsAndCollapsesTheSheet() {
        CreateNotesActivity editor = editorForANewNote();
        View header = editor.findViewById(R.id.miscellaneous_img);
        header.performClick();
        // Each sheet state is awaited on the looper rather than read right after the click.
        await(() -> editor.miscellaneousSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        header.performClick();
        await(() -> editor.miscellaneousSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        // A new note offers no Delete.
        assertEquals(View.GONE, editor.findViewById(R.id.deleteNoteLayout).getVisibility());
        assertNull(editor.note);
    }
}
