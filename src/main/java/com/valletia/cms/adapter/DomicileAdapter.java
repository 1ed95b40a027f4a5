/*
 * Feeds a list of Domicile records to an AdapterView such as a ListView or Spinner. Count and item
 * come straight from the list, and getView inflates the listitem_subcategory layout only when no
 * recycled view is offered, reusing convertView otherwise.
 */
package com.valletia.cms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valletia.cms.Model.Domicile;
import com.valletia.cms.R;

import java.util.ArrayList;

public class DomicileAdapter extends BaseAdapter {
    Context mContext;

    private ArrayList<Domicile> domicileItems;

    public  DomicileAdapter(Context context, ArrayList<Domicile> items) {
        mContext = context;
        domicileItems = items;
    }

    @Override
    public int getCount() {
        return domicileItems.size();
    }

    @Override
    public Object getItem(int position) {
        return domicileItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the id 0.
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent skips the parent's layout params, which is the lint
            // warning suppressed above.
            view = inflater.inflate(R.layout.listitem_subcategory, null);

        }
        else
        {
            view = convertView;
        }


        return view;
    }
}
