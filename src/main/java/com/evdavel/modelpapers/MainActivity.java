/*
 * Sends a user who is not logged in to RegisterActivity and closes itself. Otherwise it lists the
 * four fixed boards in a vertical list whose adapter opens the tapped board.
 */
package com.evdavel.modelpapers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavel.modelpapers.Adapter.CategoryAdapter;
import com.evdavel.modelpapers.Bean.CategoryBean;
import com.evdavel.modelpapers.Utils.PrefHandler;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    RecyclerView RVCategory;
    ArrayList<CategoryBean> categoryBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login flag is the one that VerifyMobileActivity sets after a successful register
        // answer.
        if (!new PrefHandler(MainActivity.this).getLogin()) {
            startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            finish();
            // Returning here skips setContentView, so a finishing screen never builds its list.
            return;
        }
        setContentView(R.layout.activity_main);
        // The boards of RegisterActivity, in the order of CategoryAdapter's logos.
        categoryBeans = new ArrayList<>();
        for (String board : new String[]{"ICSE", "CBSE", "GSEB ENG", "GSEB GUJ"}) {
            // Id and title are the same text, so ViewSubjectActivity gets the board name both as
            // its toolbar title and as the category that subjects are matched on.
            categoryBeans.add(new CategoryBean(board, board));
        }
        RVCategory = findViewById(R.id.RVCategory);
        RVCategory.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
        RVCategory.setAdapter(new CategoryAdapter(MainActivity.this, categoryBeans));
    }
}
