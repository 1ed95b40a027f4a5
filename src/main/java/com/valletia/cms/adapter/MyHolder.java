package com.valletia.cms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletia.cms.R;

/**
 * Row of the tehsil, department and head category lists: a name and, where the row has one, a
 * logo.
 */
public class MyHolder extends RecyclerView.ViewHolder {
    ImageView img;
    TextView C_name;

    public MyHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.movieImage);
        C_name = itemView.findViewById(R.id.title);
    }
}
