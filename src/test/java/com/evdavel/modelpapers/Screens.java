/*
 * Static helpers for the test classes. They write a database JSON to a temp file and point the
 * firebase.database property at it, and drive the main looper until a condition holds. They also
 * force a list through measure and layout, and read a view's text by id.
 */
package com.evdavel.modelpapers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the tests share: the Firebase stand-in's file, the main looper, and laid-out lists. */
final class Screens {
    static void database(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        // The file is deleted when the JVM exits, so each call leaves a new file until then.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("firebase.database", file.getPath());
    }

    /** Runs the main looper until done, for answers that come from other threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Idling first applies posted updates, such as an adapter set from a callback, before the
        // 480 by 1600 pixel layout creates the rows.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
