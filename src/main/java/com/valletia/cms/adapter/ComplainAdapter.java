/*
 * Shows ComplainOptions as tappable rows, one of which at a time is highlighted. The tapped
 * position goes into row_index, and a full redraw then recolours every visible row, since each
 * bind sets either the highlight or the normal colours. The label comes from getName when the
 * stored language is urdu and from getEnglishName otherwise.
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

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ComplainHolder> {

    Context c;
    ArrayList<ComplainOptions> complains;
    String languageOption;
    /**
     * Static, so the selection is shared by every ComplainAdapter and outlives any one of them: a
     * new adapter starts with the last tapped row highlighted. The value -1 means no row is
     * selected.
     */
    public static int row_index=-1;


    public ComplainAdapter(Context c, ArrayList<ComplainOptions> complains) {
        this.c = c;
        this.complains=complains;
        // The language is read once per adapter, so a later change shows only in adapters built
        // after it.
        if(Constant.getSharedPrefData("language",c).equals("urdu")){
            languageOption = "urdu";
        } else {
            languageOption = "eng";
        }
    }

    @Override
    public ComplainHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.listitem_complain,parent,false);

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

                // The position is the one captured at bind time. For example, a tap on row 2 sets
                // row_index to 2, and notifyDataSetChanged rebinds all rows so the old highlight
                // clears.
                row_index = position;
                notifyDataSetChanged();

            }
        });

        // Both branches set both colours, so a recycled row never keeps the highlight of the row
        // it last showed.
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
