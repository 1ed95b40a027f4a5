/*
 * Lists ComplainOptions with the listitem_complaining layout and lets the user pick one row, which
 * is drawn in the highlight colours while the rest use the normal pair. A tap stores its position
 * in row_index and redraws the whole list. The text shown is getName under the urdu language
 * setting and getEnglishName otherwise.
 */
package com.valletia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletia.cms.Model.ComplainOptions;
import com.valletia.cms.R;
import com.valletia.cms.utlity.Constant;

import java.util.ArrayList;

public class ComplainingAdapter extends RecyclerView.Adapter<ComplainingAdapter.ComplainHolder> {

    Context c;
    ArrayList<ComplainOptions> complains;
    String languageOption;
    /**
     * Selection is kept per instance, with -1 meaning none, so each new adapter starts with no row
     * highlighted.
     */
    int row_index=-1;


    public ComplainingAdapter(Context c, ArrayList<ComplainOptions> complains) {
        this.c = c;
        this.complains=complains;
        // Decided once in the constructor, so later language changes don't reach this adapter.
        if(Constant.getSharedPrefData("language",c).equals("urdu")){
            languageOption = "urdu";
        } else {
            languageOption = "eng";
        }
    }

    @Override
    public ComplainHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.listitem_complaining,parent,false);

        final ComplainHolder holder=new ComplainHolder(v);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(parent.getContext(),"view clicked", Toast.LENGTH_SHORT).show();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final ComplainHolder holder, final int position) {
        if(languageOption.equals("urdu")){
            holder.ComplainTxt.setText(complains.get(position).getName());
        } else {
            holder.ComplainTxt.setText(complains.get(position).getEnglishName());
        }

        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is fixed when the row was bound. After a tap on row 4, row_index is 4,
                // and the full redraw repaints row 4 highlighted and the previously selected row
                // back to normal.
                row_index = position;
                notifyDataSetChanged();

            }
        });

        // Every bind writes both the background and the text colour, which keeps recycled rows
        // from carrying over a stale highlight.
        if(row_index == position){
            holder.row_linearlayout.setBackgroundColor(Color.parseColor("#d70d0d"));
            holder.ComplainTxt.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.row_linearlayout.setBackgroundColor(Color.parseColor("#e3e1e2"));
            holder.ComplainTxt.setTextColor(Color.parseColor("#fd4914"));
        }


    }

    @Override
    public int getItemCount() {
        return complains.size();
    }


    /**
     * Looks up views by id in the row layout; findViewById gives null for an id the layout lacks.
     */
    class ComplainHolder extends RecyclerView.ViewHolder{
        TextView ComplainTxt;
        ImageView img;
        TextView designation;
        LinearLayout row_linearlayout;
        RecyclerView complainrv2;

        public ComplainHolder(View itemView) {
            super(itemView);
            this.ComplainTxt=itemView.findViewById(R.id.title);
            this.designation =itemView.findViewById(R.id.complain_designation);
            this.img=itemView.findViewById(R.id.movieImage);
            row_linearlayout = itemView.findViewById(R.id.row_linrLayout);
            this.complainrv2 =itemView.findViewById(R.id.myComplainRecycler);

        }
    }

}
