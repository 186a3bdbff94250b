/*
 * Runs SchoolApi as a separate Java process on a free loopback port for the whole class. Its
 * standard output gives the tests its URL and each code it prints. The form tests need no server:
 * a complete form must pass every field to VerifyMobileActivity, the first failing field gets the
 * error, and opening offline shows a toast. The verify tests send the printed code or a wrong one,
 * then wait on the main looper for the answer.
 */
package com.evdavel.modelpapers;

import static com.evdavel.modelpapers.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdavel.modelpapers.Utils.PrefHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Registration, then verifying the mobile number against stubs/SchoolApi.java on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Key and value pairs: the extras that a complete form must produce and that verify() passes
     * in.
     */
    static final String[] EXTRAS = {"name", "Asha", "mobile", "9876543210", "sclname", "City School", "city", "Surat",
            "board", "CBSE", "std", "10th", "classes", "Maths", "whatsapp", "9876500000"};
    static Process schoolApi;
    /**
     * The server's standard output; printedCode reads codes from it in order.
     */
    static BufferedReader printed;

    @BeforeClass
    public static void startSchoolApi() throws IOException {
        // The java launcher runs a single source file directly. The path is relative, so tests
        // must run from the project root, and port 0 asks for a free port.
        schoolApi = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SchoolApi.java", "0").start();
        printed = new BufferedReader(new InputStreamReader(schoolApi.getInputStream()));
        // SchoolApi prints this line only after server.start(), so once it arrives the port
        // accepts connections; dropping "Serving " leaves the URL. Set in @BeforeClass, the
        // property is in place before any screen is built.
        System.setProperty("school.api.url", printed.readLine().replace("Serving ", ""));
    }

    @AfterClass
    public static void stopSchoolApi() {
        schoolApi.destroy();
    }

    static void type(RegisterActivity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    static void pick(RegisterActivity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // A Spinner reports a new selection only after a layout pass and a posted callback, so the
        // window is laid out and the main looper idled.
        form.getWindow().getDecorView().measure(0, 0);
        form.getWindow().getDecorView().layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFullFormOpensVerificationWithItsFields() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(form, R.id.edt_name, "Asha");
        type(form, R.id.edt_mobile, "9876543210");
        type(form, R.id.edt_schoolname, "City School");
        type(form, R.id.edt_city, "Surat");
        type(form, R.id.edt_classes, "Maths");
        type(form, R.id.edt_wp, "9876500000");
        // Board position 2 gives CBSE and standard position 1 gives 10th, as EXTRAS expects.
        pick(form, R.id.spinner, 2);
        pick(form, R.id.stdSpinner, 1);
        form.findViewById(R.id.rel_reg).performClick();
        Intent verify = shadowOf(form).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        for (int i = 0; i < EXTRAS.length; i += 2) {
            assertEquals(EXTRAS[i], EXTRAS[i + 1], verify.getStringExtra(EXTRAS[i]));
        }
    }

    @Test
    public void theFirstFailingFieldGetsTheError() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        form.findViewById(R.id.rel_reg).performClick();
        // With every field empty, only the first one, the name, is flagged.
        assertEquals("Enter Student Name", ((EditText) form.findViewById(R.id.edt_name)).getError().toString());

        type(form, R.id.edt_name, "Asha");
        // Five digits are refused; the ten in EXTRAS pass.
        type(form, R.id.edt_mobile, "98765");
        form.findViewById(R.id.rel_reg).performClick();
        assertEquals("Enter Mobile No.", ((EditText) form.findViewById(R.id.edt_mobile)).getError().toString());

        type(form, R.id.edt_mobile, "9876543210");
        type(form, R.id.edt_schoolname, "City School");
        type(form, R.id.edt_city, "Surat");
        pick(form, R.id.stdSpinner, 1);
        form.findViewById(R.id.rel_reg).performClick();
        // Leaving the board spinner at position 0 counts as no board. Its error goes on the
        // spinner's selected TextView, and no screen is started.
        assertEquals("Select Board", ((TextView) ((Spinner) form.findViewById(R.id.spinner)).getSelectedView()).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void offlineRegistrationSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is set before the form is built because the toast comes while it opens, not on
        // submit.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    static VerifyMobileActivity verify() {
        Intent intent = new Intent();
        for (int i = 0; i < EXTRAS.length; i += 2) {
            intent.putExtra(EXTRAS[i], EXTRAS[i + 1]);
        }
        // Opening the screen sends send_otp for the mobile in EXTRAS.
        return Robolectric.buildActivity(VerifyMobileActivity.class, intent).setup().get();
    }

    /** The code that the school API's SMS stand-in printed for the mobile number. */
    static String printedCode() throws IOException {
        String line;
        // Blocks until the server prints the next SMS line for this mobile, echoing other lines
        // such as registered students.
        while (!(line = printed.readLine()).startsWith("SMS to 9876543210: ")) {
            System.out.println(line);
        }
        // %04d makes every code four digits, so the last four characters are the code.
        return line.substring(line.length() - 4);
    }

    @Test
    public void thePrintedCodeLogsTheStudentIn() throws Exception {
        VerifyMobileActivity verify = verify();
        ((EditText) verify.findViewById(R.id.edt_otp)).setText(printedCode());
        verify.findViewById(R.id.rel_verify).performClick();
        // The answer comes on an OkHttp thread and is posted to the main looper, so the test idles
        // the looper until MainActivity is started.
        idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PrefHandler prefs = new PrefHandler(verify);
        assertTrue(prefs.getLogin());
        assertEquals("Asha", prefs.getUserName());
        Intent main = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() throws Exception {
        VerifyMobileActivity verify = verify();
        EditText code = verify.findViewById(R.id.edt_otp);
        // Waiting for the code makes sure send_otp reached the server before the wrong code is
        // tried; the empty click below sends no request.
        String sent = printedCode();
        verify.findViewById(R.id.rel_verify).performClick();
        assertEquals("Enter OTP", code.getError().toString());

        // Any code other than the sent one is wrong, so this picks whichever of 1111 and 0000
        // differs from it.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.rel_verify).performClick();
        // "Invalid OTP" is the server's message, put on the field by completeTask.
        idleUntil(() -> code.getError() != null && code.getError().toString().equals("Invalid OTP"));
        assertFalse(new PrefHandler(verify).getLogin());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
