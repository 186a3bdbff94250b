/*
 * Shows the subjects of one board, with the board's name as the toolbar title. Its id picks, from
 * a single read of the whole Firebase "subject" node, the children whose category equals it.
 * Matching children become rows keyed by their Firebase key, and an empty result or a failed read
 * shows a message in tv_Error instead.
 */
package com.evdavel.modelpapers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavel.modelpapers.Adapter.SubjectAdapter;
import com.evdavel.modelpapers.Bean.CategoryBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ViewSubjectActivity extends AppCompatActivity {

    Toolbar toolSubject;
    RecyclerView RVSubject;
    TextView tv_Error;
    ArrayList<CategoryBean> subjectBeans;
    String title, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_subject);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");

        toolSubject = findViewById(R.id.toolSubject);
        toolSubject.setTitle(title);
        toolSubject.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RVSubject = findViewById(R.id.RVSubject);
        RVSubject.setLayoutManager(new LinearLayoutManager(ViewSubjectActivity.this, RecyclerView.VERTICAL, false));
        tv_Error = findViewById(R.id.tv_error);
        // Called after the views are found, since the callback writes to RVSubject and tv_Error.
        getSubjects();
    }

    public void getSubjects() {
        // A single-value listener reads once, so later changes to the database do not refresh the
        // list.
        FirebaseDatabase.getInstance().getReference().child("subject").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                subjectBeans = new ArrayList<>();
                for (DataSnapshot ds1 : dataSnapshot.getChildren()) {
                    // Comparing from id does not throw when a child has no category, as getValue
                    // then gives null. PapersTest expects CBSE's s3 Physics and s1 Maths as Maths
                    // then Physics, the order of the keys.
                    if (id.equals(ds1.child("category").getValue(String.class))) {
                        subjectBeans.add(new CategoryBean(ds1.getKey(), ds1.child("title").getValue(String.class)));
                    }
                }
                // The adapter is set even for an empty list, and it also gets the board id;
                // PapersTest expects a tapped row to open PapersActivity with cat_id, sub_id and
                // sub_title.
                RVSubject.setAdapter(new SubjectAdapter(ViewSubjectActivity.this, subjectBeans, id));
                // tv_Error is only ever shown here, never hidden, so when subjects exist it stays
                // as the layout left it.
                if (subjectBeans.isEmpty()) {
                    tv_Error.setVisibility(View.VISIBLE);
                    tv_Error.setText("No Data Found");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.i("datat->", databaseError.getMessage());
                tv_Error.setVisibility(View.VISIBLE);
                tv_Error.setText(databaseError.getMessage());
            }
        });
    }
}
