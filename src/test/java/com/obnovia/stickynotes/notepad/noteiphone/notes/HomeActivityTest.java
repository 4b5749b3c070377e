package com.obnovia.stickynotes.notepad.noteiphone.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovia.stickynotes.notepad.noteiphone.notes.activities.HomeActivity;
import com.obnovia.stickynotes.notepad.noteiphone.notes.ads.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTest {

    @Test
    public void startListsSavedNotesNewestFirst() {
        insertNote("Shopping", "milk, eggs", "#F4F5F7", null, null);
        insertNote("Trip", "", "#FFF4E0", null, "https://example.org/plan");
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.notes.size() == 2);
        RecyclerView list = home.findViewById(R.id.myRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Trip", ((TextView) first.findViewById(R.id.displayTitle)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.displayNote).getVisibility());
        assertEquals("example.org", ((TextView) first.findViewById(R.id.displayURL)).getText().toString());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("milk, eggs", ((TextView) second.findViewById(R.id.displayNote)).getText().toString());
    }
}
