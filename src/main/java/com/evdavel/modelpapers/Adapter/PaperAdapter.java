/*
 * Lists paper titles and, on a tap, shows a dialog that can open the paper's file URL in another
 * app or download it. onBindViewHolder sets the title and wires the card to PDFdialog with the
 * paper's uplodfileUrl. PDFdialog builds the dialog, encodes spaces in the URL and attaches the
 * view and download handlers. Viewing picks a MIME type from the URL text. Downloading goes
 * through utils.downloadFile once write-storage permission is granted.
 */
package com.evdavel.modelpapers.Adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavel.modelpapers.Bean.PaperBean;
import com.evdavel.modelpapers.R;
import com.evdavel.modelpapers.Utils.utils;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.ViewHolder> {
    ArrayList<PaperBean> paperBeans;
    Context context;

    public PaperAdapter(Context context, ArrayList<PaperBean> paperBeans) {
        this.paperBeans = paperBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public PaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subject, parent, false);

        return new PaperAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PaperAdapter.ViewHolder holder, int position) {

        final PaperBean data = paperBeans.get(position);
        holder.tv_subName.setText(data.title);

        holder.cv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds and shows a new dialog for this row's file.
                PDFdialog(data.uplodfileUrl,data.title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paperBeans.size();
    }

    /*PDF Dailog*/
    public void PDFdialog(String url, final String Title) {
        // The dialog is cancelable and built from pdf_dialog. context must be an Activity, because
        // the dialog window and the permission request below both rely on it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pdf_dialog);
        dialog.setCancelable(true);
        // A transparent window background means only the layout's own cards are drawn, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView cv_view = dialog.findViewById(R.id.cv_view);
        CardView cv_download = dialog.findViewById(R.id.cv_download);
        // Spaces become %20 so Uri.parse and the download get a usable URL; "files/model
        // paper.pdf" becomes "files/model%20paper.pdf". No other characters are encoded.
        final String data = url.replace(" ", "%20");

        cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The type checks read all but the last ten characters, while the intent still uses
               // the full URL. A URL shorter than ten characters makes substring throw.
               String uri=  data.substring(0, data.length() - 10);
                Uri path = Uri.parse(data);
                Intent intents = new Intent(Intent.ACTION_VIEW);
                // The checks use contains and run in order, so the first match wins. ".docx"
                // already matches ".doc", ".pptx" matches ".ppt" and ".xlsx" matches ".xls". A
                // path containing both ".doc" and ".pdf" is typed as Word. Only .JPG and .PNG are
                // matched in upper case.
                if (uri.contains(".doc") || uri.contains(".docx")) {
                    // Word document
                    intents.setDataAndType(path, "application/*");
                } else if (uri.contains(".pdf")) {
                    // PDF file
                    intents.setDataAndType(path, "application/pdf");
                } else if (uri.contains(".ppt") || uri.contains(".pptx")) {
                    // Powerpoint file
                    intents.setDataAndType(path, "application/vnd.ms-powerpoint");
                } else if (uri.contains(".xls") || uri.contains(".xlsx")) {
                    // Excel file
                    intents.setDataAndType(path, "application/vnd.ms-excel");
                } else if (uri.contains(".jpg") || uri.contains(".jpeg") || uri.contains(".png") || uri.contains(".JPG") || uri.contains(".PNG")) {
                    // image
                    intents.setDataAndType(path, "image/jpeg");
                } else if (uri.contains(".txt")) {
                    // txt file
                    intents.setDataAndType(path, "text/plain");
                } else {
                    // Any other text gets the wildcard type, and the system chooses which app can
                    // open it.
                    intents.setDataAndType(path, "*/*");
                }
                // Needed when context is not an Activity. If no app handles the type, the user is
                // told so.
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intents);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
                }

            }
        });
        cv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The encoded URL and the tapped view go to utils.downloadFile only when
                // WRITE_EXTERNAL_STORAGE is already granted.
                String[] perm = {WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(context, perm)) {
                    utils.downloadFile(v,data);
                } else {
                    // Otherwise the external_storage rationale string is shown and permission is
                    // requested with code 155. Nothing here retries the download, so the user must
                    // tap again after granting.
                    EasyPermissions.requestPermissions((Activity) context,context.getString(R.string.external_storage),155,perm);
                }

            }
        });

        dialog.show();
    }

    /* Get the extension of a file. */
    private String fileExt(String url) {
        // The query string is dropped first, then the text after the last dot is taken, cut at any
        // % or /, and lowercased; a URL with no dot gives null. For "a/b.PDF?x=1" the result is
        // "pdf". For "a.b/c" the text after the dot is "b/c", which is cut to "b".
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so holders are never shared between positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subName;
        CardView cv_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_text = itemView.findViewById(R.id.cv_text);
            tv_subName = itemView.findViewById(R.id.tv_subName);

        }
    }
}
