/*
 * Lists the sub categories under one head category for a department and tehsil, with a name search
 * and pull-to-refresh. The three selections go into the arguments and come back in onCreateView.
 * That method sets the header by language, attaches an adapter over subCategories, sends the
 * request and installs the watcher. apiCallResponse refills subCategories and replays the watcher,
 * which rebuilds the shown list through a new adapter. The chosen head category is passed to every
 * adapter.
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
import com.valletia.cms.Model.SubCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.SubCategoryAdapter;
import com.valletia.cms.utlity.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the selections come through the constructor, which keeps
 * them in the arguments for a fragment that is made again.
 */
@SuppressLint("ValidFragment")
public class SubCategoryFragment extends ParentFragment {

    /**
     * Stores the three selections in fields and under matching keys in the arguments Bundle, which
     * onCreateView reads.
     */
    public SubCategoryFragment(HeadCategory headCategory, Category category, Tehsil tehsil) {
        this.category=category;
        this.headCategory=headCategory;
        this.tehsil = tehsil;
        Bundle args = new Bundle();
        args.putSerializable("headCategory", headCategory);
        args.putSerializable("category", category);
        args.putSerializable("tehsil", tehsil);
        setArguments(args);
    }

    /**
     * Leaves the selections null. onCreateView fills them from the arguments.
     */
    public SubCategoryFragment() {
    }

    /**
     * Holds the full reply list, and every search pass filters this list.
     */
    ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
    RecyclerView rv;
    /**
     * Replaced on each search pass, so it names the adapter on screen when onResume notifies it.
     */
    SubCategoryAdapter adapter;
    Category category;
    HeadCategory headCategory;
    private ArrayList<SubCategory> filteredcategory;
    /**
     * Null until addTextListener runs. apiCallResponse calls it directly to replay the search.
     */
    private TextWatcher searchWatcher;
    private EditText search;
    Tehsil tehsil;
    String languageOption;
    SwipeRefreshLayout swipeLayout;
    TextView selectedoption;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        // Requires arguments, as the three-argument constructor sets them, read under the same
        // keys.
        headCategory = (HeadCategory) getArguments().getSerializable("headCategory");
        category = (Category) getArguments().getSerializable("category");
        tehsil = (Tehsil) getArguments().getSerializable("tehsil");
        // The first adapter wraps subCategories itself. A response refills that list in place and
        // runs the search over it again.
        adapter = new SubCategoryAdapter(getActivity(), subCategories,headCategory,category,tehsil);
        search = view.findViewById(R.id.search);
        selectedoption=view.findViewById(R.id.selectedoption);
        // Any saved language other than "urdu" gives the English tehsil and department names.
        if (Constant.getSharedPrefData("language", getActivity()).equals("urdu")) {
            languageOption="urdu";
            selectedoption.setText(tehsil.getUrduName() + "->" + category.getUrduDepartment());
        } else {
            languageOption="eng";
            selectedoption.setText(tehsil.getTehsil() + "->" + category.getDepartment());
        }
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner hides after 5000 ms, and only then is a new request sent, so
                        // the spinner never waits for the reply.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stop animation (This will be after 5 seconds)
                                swipeLayout.setRefreshing(false);

                                getSubCategory();
                            }
                        }, 5000); // Delay in millis
                    }
                }
        );
        // These are the four system colors the refresh spinner cycles through.
        swipeLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The adapter is attached before the first request, so the response reaches a list that
        // is already shown.
        rv = view.findViewById(R.id.myHRecycler);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The request goes out before addTextListener sets searchWatcher, so the reply handler
        // needs onCreateView to have returned first.
        getSubCategory();
        addTextListener();

        return view;
    }

    /**
     * Each keystroke lower-cases and trims the query with Locale.ENGLISH and keeps every sub
     * category whose name contains it. An entry with an empty name shows only when the query is
     * empty, and an empty query keeps every entry.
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

                ArrayList<SubCategory> filteredList = new ArrayList<>();

                for (int i = 0; i < subCategories.size(); i++) {

                    // Example: the query " Sur" becomes "sur", which keeps "Surgery" and drops
                    // "Pharmacy".
                    final String text = subCategories.get(i).getSubcategoryname().toLowerCase(Locale.ENGLISH);
                    if (text.length() == 0) {
                        Log.d("length is 0", "length is 0");
                        if (query.length() == 0) filteredList.add(subCategories.get(i));
                    } else if (text.contains(query)) {
                        filteredList.add(subCategories.get(i));
                    }

                }
                // A new layout manager and adapter are set on each pass, and adapter is pointed at
                // the filtered one.
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new SubCategoryAdapter(getActivity(), filteredList,headCategory,category,tehsil);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The body carries the department and tehsil ids and the head category name, under
     * resource-string keys. The method is named by the SCat_G resource.
     */
    public void getSubCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("" + getString(R.string.Dpt_id), category.getId());
            jsonObject.put("" + getString(R.string.T_id), tehsil.getId());
            // Unlike the employee request, this name is sent as given, with no "&" replacement.
            jsonObject.put(""+getString(R.string.Name_Catg),headCategory.getCategoryname());
            String[] params = {"" + getString(R.string.SCat_G), jsonObject.toString()};
            APICall2 apiCall = new APICall2(true, getActivity(), true);
            // Runs on the shared thread pool, so it need not queue behind other AsyncTasks.
            apiCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        } catch (Exception e) {
            // A JSONException or a null selection is printed here, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * apiMethodName is ignored, so every reply goes through the same parse.
     */
    @Override
    public void apiCallResponse(String obj, String apiMethodName) {
        // The list is cleared only once the reply parses. A failure keeps the rows shown.
        try {
            JSONObject obje=new JSONObject(obj);
            JSONObject dataObject=new JSONObject(obje.getString(""+getString(R.string.dataJson)));
            // The sub category array sits under the Cat_S resource key inside the data member,
            // which is read as text and parsed again.
            JSONArray data=new JSONArray(dataObject.getString(""+getString(R.string.Cat_S)));
            Type listType = new TypeToken<ArrayList<SubCategory>>() {

            }.getType();
            // Gson maps each entry to a SubCategory by field name.
            ArrayList<SubCategory> subCategoryList = new Gson().fromJson(data.toString(), listType);
            // Refilled in place, so the first adapter, built over this same list, stays valid.
            subCategories.clear();
            subCategories.addAll(subCategoryList);
            // Replays the current search text, so the refreshed rows show under the same query.
            // The watcher never reads the zero offsets.
            searchWatcher.onTextChanged(search.getText(), 0, 0, 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Notifies whichever adapter is current, either the first one or the latest filtered
            // one.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
