/*
 * Binds Category rows for a RecyclerView and turns a tap into a fragment swap. The constructor
 * reads the language choice from shared preferences once, and at each bind that choice decides
 * whether the Urdu or the English department name is shown. A tap records its position in
 * selectedPosition, asks for rows to redraw, and then replaces the main container with a screen
 * for that category, pushing a back-stack entry.
 */
package com.valletia.cms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valletia.cms.MainTabsActivity;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.fragments.HeadCategoryFragment;
import com.valletia.cms.utlity.Constant;

import java.util.ArrayList;

/**
 * Shows categories as a grid or list of logo plus name. Tapping one opens HeadCategoryFragment for
 * that category and the tehsil passed in here. The click handler casts c to MainTabsActivity.
 */
public class CategoryAdapter extends RecyclerView.Adapter<MyHolder> {

    Context c;
    ArrayList<Category> categories;
    Tehsil tehsil;
    /**
     * 9999 stands for no row selected yet.
     */
    int selectedPosition=9999;
    final String languageOption;

    public CategoryAdapter(Context c, ArrayList<Category> categories,Tehsil tehsil) {
        this.c = c;
        this.categories=categories;
        this.tehsil=tehsil;
        // Read once here, so a language change shows only in adapters made afterwards.
        if(Constant.getSharedPrefData("language",c).equals("urdu")){
            languageOption = "urdu";
        } else {
            languageOption = "eng";
        }

    }

    @Override
    public MyHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.listitem_category,parent,false);

        final MyHolder holder=new MyHolder(v);

        // holder.itemView is this same view, so the listener set in onBindViewHolder replaces this
        // one once the row is bound.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(parent.getContext(),"view clicked", Toast.LENGTH_SHORT).show();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        if(languageOption.equals("urdu")){
            holder.C_name.setText(categories.get(position).getUrduDepartment());
        } else {
            holder.C_name.setText(categories.get(position).getDepartment());
        }

        Glide.with(holder.img.getContext()).load(categories.get(position).getLogo()).into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with row 3 selected, a tap on row 5 stores 5 and redraws row 3. On
                // the first tap nothing was selected, so only the position is stored.
                if(selectedPosition!=9999){
                    int temp=selectedPosition;
                    selectedPosition=position;
                    notifyItemChanged(temp);

                }
                else {
                    selectedPosition=position;
                }
                notifyDataSetChanged();
                notifyItemChanged(position);
                ((MainTabsActivity)c).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new HeadCategoryFragment(categories.get(position),tehsil))
                        .addToBackStack(null)
                        .commit();
            }

        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
