/*
 * Static helpers for screens: turning window flag bits on or off, checking for an active network,
 * and queueing a file download through the system DownloadManager into a SchoolDownloads folder
 * under the public Downloads directory. BASE_URL is fixed once, when the class loads.
 */
package com.evdavel.modelpapers.Utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdavel.modelpapers.R;

import java.io.File;

public class utils {

    /**
     * Taken from the "school.api.url" system property when it is set, otherwise the built-in
     * default.
     */
    public static final String BASE_URL = System.getProperty("school.api.url", "http://school.example/api.php");

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Sets only the given bits: flags 0b0101 with bits 0b0010 become 0b0111.
            winParams.flags |= bits;
        } else {
            // Clears only the given bits and leaves the other flags as they were.
            winParams.flags &= ~bits;
        }
        // Changes to the copy of the attributes take effect only once they are written back here.
        win.setAttributes(winParams);
    }

    public static boolean isOnline(AppCompatActivity act) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online; no active network (null) means
        // offline.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static void downloadFile(View v, String link) {
        Context context = v.getContext();
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "SchoolDownloads");
            boolean success = true;
            if (!dir.exists())
                success = dir.mkdirs();

            // A failed directory creation is only logged; the download still goes ahead
            if (!success) {
                Log.d("SplitCost", "failed to create directory");
            }
            Toast.makeText(context, "Download Start..", Toast.LENGTH_SHORT).show();
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(link.replace(" ", "%20")));
            request.setTitle(v.getContext().getString(R.string.app_name));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir.getName() + link.substring(link.lastIndexOf("/")));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PDF_D", ">>>" + e.getMessage());
            Toast.makeText(context, "Download Failed..", Toast.LENGTH_SHORT).show();
        }
    }
}
