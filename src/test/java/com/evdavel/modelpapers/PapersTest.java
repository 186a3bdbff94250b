/*
 * Checks the subject and paper screens against a small fixed database that setUp writes before
 * each test. Screens are built with Robolectric, and their lists are read only after
 * Screens.laidOut has made their rows. A paper's row opens a dialog whose view and download
 * buttons tap drives. The cases cover filtering by board and subject, empty and offline states
 * with retry, the intent and MIME type for viewing, and either the download request or the storage
 * permission request.
 */
package com.evdavel.modelpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.evdavel.modelpapers.Screens.database;
import static com.evdavel.modelpapers.Screens.laidOut;
import static com.evdavel.modelpapers.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A board's subjects, a subject's papers and a paper's dialog, read from the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PapersTest {
    /**
     * Each entry catches a particular case. s3 precedes s1, so subject order is checked, and s2
     * has the same title as s1 on another board. p2 and p3 differ from the CBSE Maths papers only
     * in board or subject. p4 is a .ppt for the MIME type, and p1's URL holds a space that must
     * reach intents as %20.
     */
    static final String DB = "{'subject': {'s3': {'category': 'CBSE', 'title': 'Physics'},"
            + " 's1': {'category': 'CBSE', 'title': 'Maths'}, 's2': {'category': 'ICSE', 'title': 'Maths'}},"
            + " 'paper': {'p1': {'category': 'CBSE', 'subject': 'Maths', 'title': 'Maths 2019', 'uploaddataurl': 'https://files.example/o/maths 2019.pdf?alt=media'},"
            + " 'p2': {'category': 'ICSE', 'subject': 'Maths', 'title': 'ICSE Maths', 'uploaddataurl': 'https://files.example/o/icse.pdf?alt=media'},"
            + " 'p3': {'category': 'CBSE', 'subject': 'Physics', 'title': 'Physics 2019', 'uploaddataurl': 'https://files.example/o/physics.pdf?alt=media'},"
            + " 'p4': {'category': 'CBSE', 'subject': 'Maths', 'title': 'Maths slides', 'uploaddataurl': 'https://files.example/o/slides.ppt?alt=media'}}}";

    @Before
    public void setUp() throws Exception {
        // Rewritten before every test because noMatchingPapersOrAnEmptyDatabaseShowNoDataFound
        // replaces it with an empty one.
        database(DB);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static PapersActivity papers() {
        // Papers store the subject's title, not its key, so with board CBSE and subject Maths the
        // expected rows are p1 and p4.
        return open(PapersActivity.class, new Intent().putExtra("cat_id", "CBSE").putExtra("sub_id", "s1").putExtra("sub_title", "Maths"));
    }

    static String[] rows(Activity screen, int list) {
        // A RecyclerView has children only for rows it has laid out, so the list is laid out
        // before reading. Paper rows are read by the same tv_subName id as subject rows.
        RecyclerView rows = laidOut(screen.findViewById(list));
        String[] titles = new String[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = text(rows.getChildAt(i), R.id.tv_subName);
        }
        return titles;
    }

    @Test
    public void subjectsOfTheBoardAreListedAndOpenTheirPapers() {
        ViewSubjectActivity subjects = open(ViewSubjectActivity.class, new Intent().putExtra("title", "CBSE").putExtra("id", "CBSE"));
        assertEquals("CBSE", ((Toolbar) subjects.findViewById(R.id.toolSubject)).getTitle());
        // ICSE's Maths is left out, and Physics follows Maths although s3 comes first in DB.
        assertArrayEquals(new String[]{"Maths", "Physics"}, rows(subjects, R.id.RVSubject));
        ((RecyclerView) subjects.findViewById(R.id.RVSubject)).getChildAt(0).performClick();
        // Row 0 was Maths with key s1, so that key and CBSE must reach PapersActivity.
        Intent papers = shadowOf(subjects).getNextStartedActivity();
        assertEquals(PapersActivity.class.getName(), papers.getComponent().getClassName());
        assertEquals("Maths", papers.getStringExtra("sub_title"));
        assertEquals("s1", papers.getStringExtra("sub_id"));
        assertEquals("CBSE", papers.getStringExtra("cat_id"));
    }

    @Test
    public void papersOfTheCategoryAndSubjectAreListed() {
        PapersActivity papers = papers();
        // The paper screen's title is read from a TextView inside the toolbar, not from
        // Toolbar.getTitle as on the subject screen.
        assertEquals("Maths", text(papers.findViewById(R.id.toolPaper), R.id.toolTitle));
        assertArrayEquals(new String[]{"Maths 2019", "Maths slides"}, rows(papers, R.id.RVPaper));
    }

    @Test
    public void noMatchingPapersOrAnEmptyDatabaseShowNoDataFound() throws Exception {
        // GSEB ENG has no papers in DB, so nothing matches.
        TextView none = open(PapersActivity.class, new Intent().putExtra("cat_id", "GSEB ENG").putExtra("sub_id", "s9").putExtra("sub_title", "Maths")).findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No Data Found", none.getText().toString());
        // With an empty database, both screens must show the same message.
        database("{}");
        Activity subjects = open(ViewSubjectActivity.class, new Intent().putExtra("title", "CBSE").putExtra("id", "CBSE"));
        assertEquals("No Data Found", text(subjects.getWindow().getDecorView(), R.id.tv_error));
        assertEquals("No Data Found", text(papers().getWindow().getDecorView(), R.id.tv_error));
    }

    @Test
    public void offlinePapersShowRetryWhichLoadsOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept to be restored later; a null active network is what the
        // screen must treat as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PapersActivity papers = papers();
        TextView error = papers.findViewById(R.id.tv_error);
        View retry = papers.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Check Your Internet Connaction!", error.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, rows(papers, R.id.RVPaper).length);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry must load the same two papers and then hide itself.
        retry.performClick();
        assertArrayEquals(new String[]{"Maths 2019", "Maths slides"}, rows(papers, R.id.RVPaper));
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** Taps the paper in that row, then the dialog's button. */
    static void tap(PapersActivity papers, int row, int button) {
        laidOut(papers.findViewById(R.id.RVPaper)).getChildAt(row).performClick();
        // The latest dialog is the one that the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void viewOpensThePaperWithTheTypeOfItsFile() {
        PapersActivity papers = papers();
        tap(papers, 0, R.id.cv_view);
        Intent view = shadowOf(papers).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // p1 is a .pdf, so the type is application/pdf; its space is sent as %20 while ?alt=media
        // is kept.
        assertEquals("application/pdf", view.getType());
        assertEquals("https://files.example/o/maths%202019.pdf?alt=media", view.getDataString());
        // Row 1 is p4, Maths slides, a .ppt file.
        tap(papers, 1, R.id.cv_view);
        assertEquals("application/vnd.ms-powerpoint", shadowOf(papers).getNextStartedActivity().getType());
    }

    @Test
    public void viewOfAFileThatNoAppOpensSaysSo() {
        PapersActivity papers = papers();
        // With this on, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, as a device does, and the screen must turn that into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(papers, 0, R.id.cv_view);
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadHandsThePaperToDownloadManagerWhenPermitted() {
        // Granted before the screen opens, so the download goes straight to DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PapersActivity papers = papers();
        tap(papers, 0, R.id.cv_download);
        DownloadManager downloads = (DownloadManager) papers.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request carries the same encoded URL as the view intent.
        assertEquals("https://files.example/o/maths%202019.pdf?alt=media", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void downloadAsksForStorageWhenNotPermitted() {
        PapersActivity papers = papers();
        tap(papers, 0, R.id.cv_download);
        ShadowActivity.PermissionsRequest request = shadowOf(papers).getLastRequestedPermission();
        // Without the permission, the screen asks for it with request code 155 and enqueues
        // nothing.
        assertEquals(155, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(0, shadowOf((DownloadManager) papers.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
