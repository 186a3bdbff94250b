/*
 * Checks the launch screen. Without a login, MainActivity finishes and opens RegisterActivity.
 * With one, it lists the four boards in order and opens ViewSubjectActivity for the tapped board,
 * with the board's name as both title and id.
 */
package com.evdavel.modelpapers;

import static com.evdavel.modelpapers.Screens.laidOut;
import static com.evdavel.modelpapers.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavel.modelpapers.Utils.PrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startOpensRegistrationWhenNobodyIsLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // isFinishing shows that finish() ran, so the login check in onCreate sent the user away.
        assertTrue(main.isFinishing());
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeListsTheBoardsAndOpensTheTappedOne() {
        // Robolectric gives each test a fresh application, so this login does not reach the other
        // test.
        new PrefHandler(RuntimeEnvironment.getApplication()).setLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView boards = laidOut(main.findViewById(R.id.RVCategory));
        String[] names = {"ICSE", "CBSE", "GSEB ENG", "GSEB GUJ"};
        assertEquals(names.length, boards.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(boards.getChildAt(i), R.id.tv_catName));
        }
        // Row 2 is the third board, GSEB ENG.
        boards.getChildAt(2).performClick();
        Intent subjects = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewSubjectActivity.class.getName(), subjects.getComponent().getClassName());
        assertEquals("GSEB ENG", subjects.getStringExtra("title"));
        assertEquals("GSEB ENG", subjects.getStringExtra("id"));
    }
}
