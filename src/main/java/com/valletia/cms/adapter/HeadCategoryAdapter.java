/*
 * Binds HeadCategory items to rows that show their category name. On a tap, it records the tapped
 * row, refreshes the list and replaces R.id.fragment_container with a SubCategoryFragment for that
 * head category, passing the category and tehsil from the constructor. The transaction is added to
 * the back stack. The language preference is read only once, in the constructor.
 */
package com.valletia.cms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valletia.cms.MainTabsActivity;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.HeadCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.fragments.SubCategoryFragment;
import com.valletia.cms.utlity.Constant;

import java.util.ArrayList;

/**
 * Lists head categories; a tap opens SubCategoryFragment for the tapped item with the category and
 * tehsil from the constructor. The context must be a MainTabsActivity because the click handler casts
 * it to one.
 */
public class HeadCategoryAdapter extends RecyclerView.Adapter<MyHolder> {
    final String languageOption;
    int selectedPosition = 9999;
    Context c;
    ArrayList<HeadCategory> headCategories;
    Category category;
    Tehsil tehsil;

    public HeadCategoryAdapter(Context c, ArrayList<HeadCategory> headCategories, Category category, Tehsil tehsil) {
        this.c = c;
        this.headCategories = headCategories;
        this.category = category;
        this.tehsil = tehsil;

        // Only the stored value "urdu" selects Urdu; any other value falls back to "eng", and the
        // choice stays fixed for the adapter's lifetime.
        if (Constant.getSharedPrefData("language", c).equals("urdu")) {
            languageOption = "urdu";
        } else {

            languageOption = "eng";
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.listitem_headcategory, parent, false);
        MyHolder holder = new MyHolder(v);

        // onBindViewHolder sets a new listener on this same itemView, which replaces this one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(parent.getContext(), "view clicked", Toast.LENGTH_SHORT).show();

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (languageOption.equals("urdu")) {
            holder.C_name.setText(headCategories.get(position).getCategoryname());
        } else {

            holder.C_name.setText(headCategories.get(position).getCategoryname());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedPosition uses 9999 to mean nothing is selected. Example: a first tap on
                // row 3 just stores 3. A later tap on row 5 stores 5 and refreshes row 3, then
                // notifyDataSetChanged rebinds every row, and row 5 is refreshed once more before
                // the fragment is replaced.
                if (selectedPosition != 9999) {
                    int temp = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(temp);
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
                notifyItemChanged(position);

                ((MainTabsActivity) c).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SubCategoryFragment(headCategories.get(position), category, tehsil)).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return headCategories.size();
    }
}
