/*
 * Binds SubCategory names into rows. On a tap, it records the tapped row and replaces
 * R.id.fragment_container with an EmployFragment built from that sub-category plus the head
 * category, category and tehsil from the constructor. The selections made on earlier screens
 * arrive here by constructor and are handed on the same way, so EmployFragment receives all four.
 * The transaction is added to the back stack.
 */
package com.valletia.cms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletia.cms.MainTabsActivity;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.HeadCategory;
import com.valletia.cms.Model.SubCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.fragments.EmployFragment;

import java.util.ArrayList;

/**
 * Lists sub-categories; a tap opens EmployFragment with the tapped item plus the head category,
 * category and tehsil from the constructor. The context must be a MainTabsActivity because the click
 * handler casts it to one.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.HealthHolder> {
    int selectedPosition = 9999;
    Context c;
    ArrayList<SubCategory> subCategories;
    HeadCategory headCategory;
    Category category;
    Tehsil tehsil;

    /**
     * Stores the list and the three upstream selections by reference; each tap hands them on to
     * EmployFragment together with the tapped item.
     */
    public SubCategoryAdapter(Context c, ArrayList<SubCategory> subCategories, HeadCategory headCategory, Category category, Tehsil tehsil) {
        this.c = c;
        this.subCategories = subCategories;
        this.headCategory = headCategory;
        this.category = category;
        this.tehsil = tehsil;
    }

    @Override
    public HealthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.listitem_subcategory, parent, false);
        HealthHolder holder = new HealthHolder(v);

        // onBindViewHolder sets a new listener on this same itemView, which replaces this one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(HealthHolder holder, final int position) {

        holder.HC_name.setText(subCategories.get(position).getSubcategoryname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 9999 marks that no row was tapped before. Example: tapping row 2 first stores 2
                // and refreshes row 2. Tapping row 4 next stores 4, then refreshes row 2 and row
                // 4. Unlike HeadCategoryAdapter, this path issues no full notifyDataSetChanged.
                if (selectedPosition != 9999) {
                    int temp = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(temp);
                } else {
                    selectedPosition = position;
                }
                notifyItemChanged(position);

                ((MainTabsActivity) c).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new EmployFragment(subCategories.get(position), headCategory, category, tehsil)).addToBackStack(null).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    /**
     * Holds the row's image and title views, looked up once per inflated listitem_subcategory
     * layout.
     */
    class HealthHolder extends RecyclerView.ViewHolder {
        ImageView H_img;
        TextView HC_name;

        public HealthHolder(View itemView) {
            super(itemView);
            H_img = itemView.findViewById(R.id.movieImage);
            HC_name = itemView.findViewById(R.id.title);
        }
    }
}
