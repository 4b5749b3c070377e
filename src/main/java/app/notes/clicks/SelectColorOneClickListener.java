/*
 * Hands any click to the activity's selectColorOne, passing the four image views captured at
 * construction. The clicked view itself is ignored.
 */
package app.notes.clicks;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.CreateNotesActivity;

public class SelectColorOneClickListener implements View.OnClickListener {
    public final CreateNotesActivity activity;
    /**
     * view1 to view4 hold the same references as button1 to button4, in the same order; onClick
     * reads only the button fields.
     */
    public final ImageView view1;
    public final ImageView view2;
    public final ImageView view3;
    public final ImageView view4;
    public final ImageView button1;
    public final ImageView button2;
    public final ImageView button3;
    public final ImageView button4;

    /**
     * The views reach selectColorOne in exactly the order they are given here.
     */
    public SelectColorOneClickListener(CreateNotesActivity activity, ImageView button1, ImageView button2, ImageView button3, ImageView button4) {
        this.activity = activity;
        this.view1 = button1;
        this.view2 = button2;
        this.view3 = button3;
        this.view4 = button4;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.selectColorOne(this.button1, this.button2, this.button3, this.button4);
    }
}
