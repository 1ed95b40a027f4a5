/*
 * Binds Tehsil items to rows, showing either the Urdu name or the tehsil name according to the
 * language preference read once at construction. On a tap, it records the tapped row and swaps a
 * CategoryFragment for that tehsil into R.id.fragment_container, adding the transaction to the
 * back stack.
 */
package com.valletia.cms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valletia.cms.MainTabsActivity;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.fragments.CategoryFragment;
import com.valletia.cms.utlity.Constant;

import java.util.ArrayList;

/**
 * Lists tehsils; a tap opens CategoryFragment for the tapped tehsil. The context must be a
 * MainTabsActivity because the click handler casts it to one.
 */
public class TehsilAdapter extends RecyclerView.Adapter<MyHolder> {
    int selectedPosition = 9999;
    Context c;
    ArrayList<Tehsil> tehsils;
    String languageOption;

    public TehsilAdapter(Context c, ArrayList<Tehsil> tehsils) {
        this.c = c;
        this.tehsils = tehsils;

        // Only the stored value "urdu" selects getUrduName(); any other value shows getTehsil(),
        // and the choice stays fixed for this adapter.
        if (Constant.getSharedPrefData("language", c).equals("urdu")) {
            languageOption = "urdu";
        } else {
            languageOption = "eng";
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.listitem_tehsil, parent, false);
        MyHolder holder = new MyHolder(v);

        // onBindViewHolder sets a new listener on this same itemView, which replaces this one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (languageOption.equals("urdu")) {
            holder.C_name.setText(tehsils.get(position).getUrduName());
        } else {
            holder.C_name.setText(tehsils.get(position).getTehsil());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 9999 stands for no earlier selection. After the first tap, each tap refreshes
                // the previously tapped row and then the new one, so both rebind before the
                // fragment is replaced.
                if (selectedPosition != 9999) {
                    int temp = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(temp);
                } else {
                    selectedPosition = position;
                }
                notifyItemChanged(position);

                ((MainTabsActivity) c).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CategoryFragment(tehsils.get(position))).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tehsils.size();
    }
}
