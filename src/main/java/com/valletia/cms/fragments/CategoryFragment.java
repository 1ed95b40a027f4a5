package com.valletia.cms.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.CategoryAdapter;
import com.valletia.cms.utlity.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Tehsil comes in through the constructor, which keeps it in the arguments for a fragment that
 * is made again. The ValidFragment lint check flags this, so that check is suppressed.
 */
@SuppressLint("ValidFragment")
public class CategoryFragment extends ParentFragment {
    // declarartion
    RecyclerView rv;
    TextView selectedoption;
    CategoryAdapter adapter;
    ArrayList<Category> categories = new ArrayList<Category>();
    public EditText search;
    SwipeRefreshLayout swipeLayout;
    private ArrayList<Category> filteredcategory;
    private TextWatcher searchWatcher;
    String languageOption;


    // tehsil passed in through the constructor
    Tehsil tehsil;

    /**
     * tehsil is read in onCreateView for the header text and is handed to every CategoryAdapter,
     * so it has to be set before the view is created.
     */
    public CategoryFragment(Tehsil tehsil) {
        this.tehsil = tehsil;
        Bundle args = new Bundle();
        args.putSerializable("tehsil", tehsil);
        setArguments(args);
    }

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);  // view declaration
        tehsil = (Tehsil) getArguments().getSerializable("tehsil");
        // On the first view creation this copy is empty. If the view is created again, it copies
        // whatever the categories field already holds.
        filteredcategory = new ArrayList<>();
        filteredcategory.addAll(categories);
        search = view.findViewById(R.id.search); // search box
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout); // refresh layout
        selectedoption = view.findViewById(R.id.selectedoption);
        // condition for localization;
        if (Constant.getSharedPrefData("language", getActivity()).equals("urdu")) {
            languageOption = "urdu";
            selectedoption.setText("" + tehsil.getUrduName());
        } else {
            languageOption = "eng";
            selectedoption.setText("" + tehsil.getTehsil());
        }

        // on refresh, reload the categories after a delay
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner always runs the full 5000 ms before it stops and the reload starts,
                // however fast the request would be.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        getCategory();
                    }
                }, 5000);
            }
        });
        //putting color scheme
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //  Setting adapter using Adapter class.
        adapter = new CategoryAdapter(getActivity(), categories, tehsil);

        // recycler view
        rv = view.findViewById(R.id.myRecycler); // layout

        // recycler view setup
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // This only starts the request. The list is filled later, in apiCallResponse.
        getCategory();
        addTextListener();
        return view;
    }


    //getCtegory
    public void getCategory() {
        JSONObject jsonObject = new JSONObject();

        try {
            // params[0] is the department string resource and params[1] is the empty JSON object
            // serialized as "{}".
            String[] params = {"" + getString(R.string.department), jsonObject.toString()};

            APICall call = new APICall(true, getActivity(), true);
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing
            // behind them on the default serial executor.
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // addtext change listener for filter
    public void addTextListener() {

        search.addTextChangedListener(searchWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {


                // Locale.ENGLISH keeps case folding the same on every device locale. After trim,
                // an empty query matches every department, since every string contains "".
                query = query.toString().toLowerCase(Locale.ENGLISH).trim();
                final ArrayList<Category> filteredList = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    final String text = categories.get(i).getDepartment().toLowerCase(Locale.ENGLISH);
                    if (text.length() == 0) {
                        Log.d("length is 0", "length is 0");
                        if (query.length() == 0) filteredList.add(categories.get(i));
                    } else {
                        if (text.contains(query)) {
                            filteredList.add(categories.get(i));
                        }
                    }
                }
                // adapter is replaced by one built on filteredList. apiCallResponse runs this
                // again, so a reload shows through the search.
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new CategoryAdapter(getActivity(), filteredList, tehsil);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();  // data set changed
            }
        });

    }

    // filter the list
    public void filter(String charText) {

        // Unlike the text watcher, this does not trim, so " " filters on a space.
        charText = charText.toLowerCase(Locale.ENGLISH);
        filteredcategory.clear();
        if (charText.length() == 0) {
            Log.d("length is 0", "length is 0");
            filteredcategory.addAll(categories);
        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getDepartment().toLowerCase(Locale.ENGLISH).contains(charText))
                    filteredcategory.add(categories.get(i));
            }
        }
        Log.d("Length", filteredcategory.size() + ".");
    }

    // parses the category list response
    @Override
    public void apiCallResponse(String obj, String apiMethodName) {
        // Clearing makes a refresh replace the list instead of appending to it. It waits until the
        // reply parses, so a failed reload keeps the list.
        try {
            JSONObject obje = new JSONObject(obj);
            // The data is nested two levels under keys from string resources. getString returns
            // text whether the value is an embedded object or an array or a JSON string.
            JSONObject dataObject = new JSONObject(obje.getString("" + getString(R.string.dataJson)));
            JSONArray data = new JSONArray(dataObject.getString("" + getString(R.string.T_Json)));
            // The anonymous subclass keeps the generic type ArrayList<Category>, which erasure
            // would otherwise drop, so Gson can build Category items.
            Type listType = new TypeToken<ArrayList<Category>>() {
            }.getType();

            // convert json to ArrayList form into custom
            ArrayList<Category> categoryList = new Gson().fromJson(data.toString(), listType);
            categories.clear();
            categories.addAll(categoryList);

            // The search runs again over the new items, so they show whether or not the user has
            // searched.
            searchWatcher.onTextChanged(search.getText(), 0, 0, 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // on Resume call back.... again for reuse of datasets.
    @Override
    public void onResume() {
        super.onResume();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
