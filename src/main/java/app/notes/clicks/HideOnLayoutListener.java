/*
 * Runs once, after the first layout pass of the activity's image view. If the image view was laid
 * out with no height, the listener hides it along with its remove button.
 */
package app.notes.clicks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

public class HideOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CreateNotesActivity activity;

    public HideOnLayoutListener(CreateNotesActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // The listener unregisters itself first, so later layout passes never run this check
        // again.
        this.activity.displayImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.activity.displayImage.getHeight() < 1) {
            // Neither view takes up layout space.
            this.activity.displayImage.setVisibility(View.GONE);
            this.activity.removeImageButton.setVisibility(View.GONE);
        }
    }
}
