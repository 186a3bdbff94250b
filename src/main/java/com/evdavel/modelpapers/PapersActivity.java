/*
 * Shows the list of papers for one category and subject. onCreate reads cat_id, sub_id and
 * sub_title from the launching Intent, sets up the toolbar, binds the views and creates the shared
 * paperBeans list. onResume then clears that list and, when online, calls getPapers, which reads
 * the whole "paper" node from Firebase once and keeps only the records whose category and subject
 * match. Matches are shown through a PaperAdapter on RVPaper. The shimmer placeholder, the error
 * text and the retry button are shown or hidden for the loading, empty, offline and failed-read
 * cases.
 */
package com.evdavel.modelpapers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evdavel.modelpapers.Adapter.PaperAdapter;
import com.evdavel.modelpapers.Bean.PaperBean;
import com.evdavel.modelpapers.Utils.utils;

import java.util.ArrayList;

public class PapersActivity extends AppCompatActivity {

    Toolbar toolPaper;
    RecyclerView RVPaper;
    Button btn_retry;
    TextView tv_Error;
    /**
     * Shared result list: created once in init, cleared on every onResume, filled by getPapers and
     * handed to each new PaperAdapter.
     */
    ArrayList<PaperBean> paperBeans;

    PaperAdapter paperAdapter;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Set from Intent extras in onCreate. cat_id and sub_title must be non-null because
     * SetupToolbar and the filter in getPapers call equals on them; sub_id is only logged.
     */
    String cat_id,sub_id,sub_title;
    DatabaseReference rootRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_papers);
        // On KitKat only, FLAG_TRANSLUCENT_STATUS is passed to utils.setWindowFlag with true. From
        // Lollipop it is passed false and the status bar colour is set to transparent instead. The
        // layout flags let content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        cat_id = intent.getStringExtra("cat_id");
        sub_id = intent.getStringExtra("sub_id");
        sub_title = intent.getStringExtra("sub_title");

        Log.i("data-->","cat_id-->"+cat_id);
        Log.i("data-->","sub_id-->"+sub_id);
        Log.i("data-->","sub_title-->"+sub_title);

        // Order matters: init must run before onResume, which clears paperBeans, and Bindview must
        // run before onResume uses the shimmer and error views.
        SetupToolbar();
        Bindview();
        init();
        Adlistener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
        // Clearing first keeps a return to this screen, or a retry, from adding the same records a
        // second time.
        paperBeans.clear();
        if (utils.isOnline(PapersActivity.this)){
            getPapers();
        }
        else{
                // Offline, no fetch is made. The retry button re-runs onResume, which checks the
                // connection again and fetches if it is back.
                btn_retry.setVisibility(View.VISIBLE);
                tv_Error.setVisibility(View.VISIBLE);
                tv_Error.setText("Check Your Internet Connaction!");
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                btn_retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onResume();
                    }
                });
        }
    }

    public void SetupToolbar(){
        toolPaper =  findViewById(R.id.toolPaper);
        TextView tv_title = toolPaper.findViewById(R.id.toolTitle);
        // For the "All" subject the toolbar shows the category instead: cat_id "X" with sub_title
        // "All" titles the screen "X". The filter in getPapers still compares subject with
        // sub_title as it stands.
        if (sub_title.equals("All")){
            tv_title.setText(cat_id);
        }
        else
        {
            tv_title.setText(sub_title);
        }
        toolPaper.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void Bindview(){
        RVPaper = findViewById(R.id.RVPaper);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        tv_Error = findViewById(R.id.tv_error);
        btn_retry = findViewById(R.id.btn_retry);
    }

    public void init(){
        paperBeans = new ArrayList<>();
    }

    public  void  getPapers(){
        // Reads the whole "paper" node once with a single-value listener, not a live one, and
        // filters on the client. Later database changes reach this screen only on the next
        // onResume.
        rootRef= FirebaseDatabase.getInstance().getReference().child("paper");

        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()){
                        for(DataSnapshot ds1: dataSnapshot.getChildren()){
                            String cat = ds1.child("category").getValue(String.class);
                            String sub = ds1.child("subject").getValue(String.class);

                            // A record matches only when its category equals cat_id and its
                            // subject equals sub_title exactly. A record missing either child
                            // yields null here and never matches. For example, with cat_id "A" and
                            // sub_title "B", a record with category "A" and subject "C" is
                            // skipped.
                            if (cat_id.equals(cat) && sub_title.equals(sub)) {
                                String title = ds1.child("title").getValue(String.class);
                                String uploaddataurl = ds1.child("uploaddataurl").getValue(String.class);

                                paperBeans.add(new PaperBean(cat,sub,title,uploaddataurl));

                                // A new adapter over the same paperBeans list is set after each
                                // match, so the list on screen holds every match found so far.
                                RVPaper.setLayoutManager(new LinearLayoutManager(PapersActivity.this, RecyclerView.VERTICAL, false));
                                paperAdapter = new PaperAdapter(PapersActivity.this, paperBeans);
                                RVPaper.setAdapter(paperAdapter);
                            }
                            else{
                                tv_Error.setVisibility(View.VISIBLE);
                                tv_Error.setText("No Data Found");
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                            }

                        }
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        // "No Data Found", set in the loop, stays only when no record matched.
                        tv_Error.setVisibility(paperBeans.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    else {
                        // The "paper" node itself is absent, so there are no records to filter.
                        btn_retry.setVisibility(View.GONE);
                        tv_Error.setVisibility(View.VISIBLE);
                        tv_Error.setText("No Data Found");
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read shows the database's own error message where the list would be,
                // and the shimmer is stopped.
                Log.i("datat->",databaseError.getMessage());
                tv_Error.setVisibility(View.VISIBLE);
                tv_Error.setText(databaseError.getMessage());
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        };
        rootRef.addListenerForSingleValueEvent(eventListener);
    }


    public void Adlistener(){

    }
}
