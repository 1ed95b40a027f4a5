/*
 * Lists the head categories for one department and tehsil, with a name search and pull-to-refresh.
 * Category and tehsil travel in the arguments and are read back in onCreateView. That method sets
 * the header by the saved language, attaches an adapter over headCategories, sends the request and
 * installs the search watcher. apiCallResponse refills headCategories from the reply and replays
 * the watcher, which shows a filtered copy through a new adapter each time.
 */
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
import com.valletia.cms.Model.HeadCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.HeadCategoryAdapter;
import com.valletia.cms.utlity.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because category and tehsil arrive through the constructor, which
 * keeps them in the arguments for a fragment that is made again.
 */
@SuppressLint("ValidFragment")
public class HeadCategoryFragment extends ParentFragment {


    /**
     * Replaced by each search pass, so it always points at the adapter on screen when onResume
     * notifies it.
     */
    HeadCategoryAdapter headadapter;
    public EditText search;

    /**
     * Keeps both selections in fields and in the arguments Bundle, under the keys onCreateView
     * reads back.
     */
    public HeadCategoryFragment(Category category, Tehsil tehsil) {
        this.category = category;
        this.tehsil = tehsil;
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("tehsil", tehsil);
        setArguments(args);
    }

    /**
     * Leaves both selections null until onCreateView reads them from the arguments.
     */
    public HeadCategoryFragment() {
    }

    RecyclerView rv;
    Category category;
    /**
     * Filled in onCreateView with a copy of headCategories, which holds no rows on first creation.
     * The search builds its own list on each pass.
     */
    private ArrayList<HeadCategory> filteredcategory;
    /**
     * Stays null until addTextListener runs. apiCallResponse calls it directly.
     */
    private TextWatcher searchWatcher;
    Tehsil tehsil;
    String languageOption;
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the full reply list. The search always filters this list, never a previous result.
     */
    ArrayList<HeadCategory> headCategories = new ArrayList<HeadCategory>();
    TextView selectedoption;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_head_category, container, false);
        // Needs arguments, as the two-argument constructor sets them.
        category = (Category) getArguments().getSerializable("category");
        tehsil = (Tehsil) getArguments().getSerializable("tehsil");
        filteredcategory = new ArrayList<>();
        filteredcategory.addAll(headCategories);
        search = view.findViewById(R.id.search);
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
        selectedoption=view.findViewById(R.id.selectedoption);
        // Any saved language other than "urdu" shows the English names in the "tehsil->department"
        // header.
        if (Constant.getSharedPrefData("language", getActivity()).equals("urdu")) {
            languageOption="urdu";
            selectedoption.setText(tehsil.getUrduName() + "->" + category.getUrduDepartment());
        } else {
            languageOption="eng";
            selectedoption.setText(tehsil.getTehsil() + "->" + category.getDepartment());
        }
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After 5000 ms on this thread's Handler, the spinner hides and the
                        // request is sent again. The spinner does not wait for the reply.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stop animation (This will be after 5 seconds)
                                swipeLayout.setRefreshing(false);

                                getHeadCategory();
                            }
                        }, 5000); // Delay in millis
                    }
                }
        );
        swipeLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The first adapter wraps headCategories itself. A response refills that list and runs
        // the search over it again.
        headadapter = new HeadCategoryAdapter(getActivity(), headCategories,category,tehsil);

        rv = view.findViewById(R.id.myRecycler);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so item
        // changes skip re-measuring the list.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(headadapter);
        // The request is sent before searchWatcher exists, so apiCallResponse depends on the reply
        // being handled after onCreateView returns.
        getHeadCategory();
        addTextListener();
        return view;

    }

    /**
     * The watcher lower-cases and trims the query with Locale.ENGLISH and keeps each head category
     * whose name contains it. A category with an empty name shows only for an empty query.
     * Example: "edu" keeps "Education" and drops "Health".
     */
    public void addTextListener() {
        search.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                query = query.toString().toLowerCase(Locale.ENGLISH).trim();

                ArrayList<HeadCategory> filteredList = new ArrayList<>();

                for (int i = 0; i < headCategories.size(); i++) {

                    final String text = headCategories.get(i).getCategoryname().toLowerCase(Locale.ENGLISH);
                    if (text.length() == 0) {
                        Log.d("length is 0", "length is 0");
                        if (query.length() == 0) filteredList.add(headCategories.get(i));
                    } else if (text.contains(query)) {
                        filteredList.add(headCategories.get(i));
                    }

                }
                // A new layout manager and adapter go in on every pass, and headadapter is pointed
                // at the filtered adapter.
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                headadapter = new HeadCategoryAdapter(getActivity(), filteredList,category,tehsil);
                rv.setAdapter(headadapter);
                headadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends only the department and tehsil ids, under resource-string keys, to the method named by
     * the Cat_G resource. A failure is printed and nothing is sent.
     */
    public void getHeadCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("" + getString(R.string.Dpt_id), category.getId());
            jsonObject.put("" + getString(R.string.T_id), tehsil.getId());

            String[] params = {"" + getString(R.string.Cat_G), jsonObject.toString()};
            APICall2 apiCall = new APICall2(true, getActivity(), true);
            apiCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void apiCallResponse(String obj, String apiMethodName) {
        // The list is cleared only once the reply parses. A parse failure therefore keeps the rows
        // shown.
        try {
            // The data member is read as text and parsed again. Its head category array sits under
            // the Cat resource key.
            JSONObject obje=new JSONObject(obj);
            JSONObject dataObject=new JSONObject(obje.getString(""+getString(R.string.dataJson)));
            JSONArray data=new JSONArray(dataObject.getString(""+getString(R.string.Cat)));
            Type listType = new TypeToken<ArrayList<HeadCategory>>() {

            }.getType();
            // Gson maps each array entry to a HeadCategory by field name.
            ArrayList<HeadCategory> headCategoryList = new Gson().fromJson(data.toString(), listType);
            // Refilled in place, so the first adapter, which wraps this list, stays valid.
            headCategories.clear();
            headCategories.addAll(headCategoryList);
            // Reruns the filter with the current search text, so the new rows appear under the
            // same query.
            searchWatcher.onTextChanged(search.getText(), 0, 0, 0);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws whichever adapter is current, the first one or the latest filtered one.
            headadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
