/*
 * Binds a list of Employs to rows that show the name, post, picture and a colored attendance
 * label, and turns a row tap into navigation to ComplainFragment. Each tap first checks
 * connectivity through haveNetworkConnection. With a network, it swaps ComplainFragment into
 * R.id.fragment_container, passing the tapped employee plus the category, tehsil and subCategory
 * given at construction. With no network, it shows an error dialog instead. The one context serves
 * inflation, color lookup, the connectivity check and the fragment transaction, so it must be a
 * MainTabsActivity.
 */
package com.valletia.cms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valletia.cms.MainTabsActivity;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.Employs;
import com.valletia.cms.Model.SubCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.fragments.ComplainFragment;

import java.util.ArrayList;

/**
 * Shows one row per Employs entry and opens ComplainFragment for the tapped employee, passing
 * along the category, tehsil and subCategory given at construction. The context must be a
 * MainTabsActivity because the click handler casts it to one.
 */
public class EmployAdapter extends RecyclerView.Adapter<EmployAdapter.EmployHolder> {
    private RecyclerView E_rv;
    Context c;

    int selectedPosition = 9999;
    ArrayList<Employs> employs;
    Category category;
    Tehsil tehsil;
    SubCategory subCategory;

    /**
     * Keeps references to the list and the three upstream selections. The row count and every bind
     * read this list, so changes to it show only after a notify call.
     */
    public EmployAdapter(Context c, ArrayList<Employs> employs, Category category, Tehsil tehsil, SubCategory subCategory) {
        this.c = c;
        this.employs = employs;
        this.category = category;
        this.tehsil = tehsil;
        this.subCategory = subCategory;
    }

    @Override
    public EmployHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.list_item_employs, parent, false);
        EmployAdapter.EmployHolder holder = new EmployAdapter.EmployHolder(v);

        // holder.itemView is this same view, so the listener set in onBindViewHolder replaces this
        // one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EmployHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Each row reads its fields from employs at the adapter position, and Glide loads
        // getPicture() into the image view using that view's own context.
        holder.employF_Name.setText(employs.get(position).getName());
        holder.employ_post.setText(employs.get(position).getPostname());
        Glide.with(holder.img.getContext()).load(employs.get(position).getPicture()).into(holder.img);

       // The listener captures the bind-time position, so a tap acts on the employee at that index
       // in employs.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (haveNetworkConnection(c)) {
                    // Rebinds the tapped row before the transaction; addToBackStack lets the back
                    // button return to this list.
                    notifyItemChanged(position);
                    ((MainTabsActivity) c).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ComplainFragment(category, employs.get(position), tehsil, subCategory)).addToBackStack(null).commit();
                } else {
                    // The Handler is tied to the looper of the thread running onClick, which is
                    // the UI thread, so the dialog is built and shown there about 100 ms after the
                    // tap. Any exception while building or showing it is printed and swallowed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle);
                                builder.setTitle(c.getString(R.string.titleErrorMsg));
                                builder.setMessage("Please check your Internet Connection!");
                                builder.setPositiveButton(c.getString(R.string.ok_error), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                    }
                                });

                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            }
        });

        // Maps attendance codes to labels and colors: "P" to Present, "A" to Absent, "L" to On
        // Leave, and an empty code to a blank label. A code outside these four changes neither
        // text nor color, and a null code throws NullPointerException from the string switch.
        switch ( employs.get(position).getAttendance() ) {
            case "P":
                holder.attendance.setText("Present");
                holder.attendance.setTextColor(ContextCompat.getColor(c, R.color.already_paid));
                break;
            case "":
                holder.attendance.setText("");
                holder.attendance.setTextColor(ContextCompat.getColor(c, R.color.cell_color));
                break;
            case "A":
                holder.attendance.setText("Absent");
                holder.attendance.setTextColor(ContextCompat.getColor(c, R.color.echallan));
                break;
            case "L":
                holder.attendance.setText("On Leave");
                holder.attendance.setTextColor(ContextCompat.getColor(c, R.color.token));
                break;

        }



    }
    /**
     * Returns true only when ConnectivityManager reports an active network that is connected or
     * still connecting. No active network, or any exception during the lookup, gives false.
     */
    boolean haveNetworkConnection(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                connected =  true;
                Log.i("Value", "Yes");
            } else {
                Log.i("Value", "No");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return connected;
    }
    @Override
    public int getItemCount() {
        return employs.size();
    }

    /**
     * Looks up the four row views once per inflated layout, so binds reuse them without repeated
     * findViewById calls.
     */
    class EmployHolder extends RecyclerView.ViewHolder {
        TextView employF_Name;
        TextView employ_post;
        TextView attendance;
        ImageView img;


        EmployHolder(View itemView) {
            super(itemView);
            employF_Name = itemView.findViewById(R.id.f_name);
            employ_post = itemView.findViewById(R.id.post);
            attendance = itemView.findViewById(R.id.attendance);
            img = itemView.findViewById(R.id.movieImage);

        }

    }

}
