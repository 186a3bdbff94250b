/*
 * Shows a list of category cards and opens ViewSubjectActivity for the tapped one. Each card gets
 * its title from the bean list and its logo from a built-in drawable array. onCreateViewHolder
 * inflates raw_category, and the ViewHolder looks up its three views once. onBindViewHolder fills
 * those views and attaches the click handler. The row count comes from the logo array rather than
 * the bean list, so both are read at the same position.
 */
package com.evdavel.modelpapers.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdavel.modelpapers.Bean.CategoryBean;
import com.evdavel.modelpapers.R;
import com.evdavel.modelpapers.ViewSubjectActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    ArrayList<CategoryBean> categoryBeans;
    Context context;
    /**
     * Logos are matched to rows by index. The array length sets the row count, so categoryBeans
     * needs at least four entries, or get(position) throws for the rows it lacks.
     */
    int[] logos = {R.drawable.icse, R.drawable.cbse, R.drawable.gseb,R.drawable.gseb};

    public CategoryAdapter(Context context, ArrayList<CategoryBean> categoryBeans) {

        this.categoryBeans = categoryBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_category, parent, false);

        return new CategoryAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {

        // data is final so the click listener can capture it. A tap sends this row's title and id
        // as the "title" and "id" extras.
        final CategoryBean data = categoryBeans.get(position);
        holder.tv_catName.setText(data.title);
        // The drawable at the same index as the bean is loaded, so position 0 pairs the first logo
        // with the first category.
        Glide.with(context).load(logos[position]).into(holder.iv_logo);
        holder.cv_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewSubjectActivity.class);
                intent.putExtra("title",data.title);
                intent.putExtra("id",data.id);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return logos.length;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so RecyclerView reuses a holder only for that same
        // position.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_catName;
        ImageView iv_logo;
        CardView cv_cat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_cat = itemView.findViewById(R.id.cv_cat);
            tv_catName = itemView.findViewById(R.id.tv_catName);
            iv_logo = itemView.findViewById(R.id.iv_logo);
        }
    }
}
