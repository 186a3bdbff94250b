/*
 * Lists the subjects of one category as title cards and opens PapersActivity for the tapped
 * subject. The category id given to the constructor is kept for all rows. It is passed on together
 * with the subject's title and id, so the next screen receives both levels. Subjects are read as
 * CategoryBean objects and shown in the raw_subject row layout.
 */
package com.evdavel.modelpapers.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavel.modelpapers.Bean.CategoryBean;
import com.evdavel.modelpapers.PapersActivity;
import com.evdavel.modelpapers.R;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {
    ArrayList<CategoryBean> subjectbeans;
    Context context;
    /**
     * Category id shared by every row, sent as the "cat_id" extra.
     */
    String cat_id;

    public SubjectAdapter(Context context, ArrayList<CategoryBean> subjectbeans, String cat_id) {
        this.subjectbeans = subjectbeans;
        this.context = context;
        this.cat_id = cat_id;

    }

    @NonNull
    @Override
    public SubjectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subject, parent, false);

        return new SubjectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectAdapter.ViewHolder holder, int position) {
        // The row count follows subjectbeans, so every position has a bean.
        final CategoryBean data = subjectbeans.get(position);
        holder.tv_subName.setText(data.title);

        holder.cv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // PapersActivity has to read these same three keys to get the subject and
                // category.
                Intent intent = new Intent(context, PapersActivity.class);
                intent.putExtra("sub_title", data.title);
                intent.putExtra("sub_id", data.id);
                intent.putExtra("cat_id", cat_id);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return subjectbeans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same position.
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
