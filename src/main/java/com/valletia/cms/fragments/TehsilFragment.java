/*
 * Shows a searchable, pull-to-refresh list of Tehsil records requested through APICall.
 * onCreateView wires the views, starts the first request through getCategory, then installs the
 * search watcher. apiCallResponse parses a reply into the shared tehsils list and reruns that
 * watcher with the current search text, which builds a fresh adapter over the matching rows. The
 * tehsils list holds the full data set, and the adapter field always points at whichever adapter
 * was attached last.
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
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.TehsilAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TehsilFragment extends ParentFragment {
    RecyclerView rv;
    TehsilAdapter adapter;

    /**
     * Full, unfiltered list. Each parsed reply clears and refills it in place, so any adapter
     * built directly over it sees the new rows.
     */
    ArrayList<Tehsil> tehsils = new ArrayList<Tehsil>();
    SwipeRefreshLayout swipeLayout;
    TextView selectedoption;
    private ArrayList<Tehsil> filteredTehsils;
    /**
     * Kept so apiCallResponse can run the same filter right after new data arrives. It is null
     * until addTextListener runs.
     */
    private TextWatcher searchWatcher;

    public EditText search;

    public TehsilFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tehil_fragment, container, false);
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
        selectedoption=view.findViewById(R.id.selectedoption);

        // Setup refresh listener which triggers new data loading
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler h = new Handler();
                // The spinner stays up for the whole 5000 ms and only then is the request started,
                // so a pull fetches about five seconds later. Each pull posts its own delayed run.
                int delay = 5000; //milliseconds

                h.postDelayed(new Runnable() {
                    public void run() {

                        swipeLayout.setRefreshing(false);
                        getCategory();

                    }
                }, delay);


            }
        });

        // Configure the refreshing colors
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // This copy holds whatever tehsils contains at view creation. Before the first response
        // arrives, that is empty.
        filteredTehsils = new ArrayList<>();

        filteredTehsils.addAll(tehsils);

        search = view.findViewById(R.id.search);

        // The first adapter shares the tehsils list itself. apiCallResponse refills it in place
        // and then runs the search over it again.
        adapter = new TehsilAdapter(getActivity(), tehsils);
        rv = view.findViewById(R.id.myRecycler);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        getCategory();

        addTextListener();
        return view;
    }


    public void getCategory() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The first element is the endpoint name taken from string resources. The second is
            // the request body, here an empty JSON object "{}".
            String[] params = new String[]{"" + getString(R.string.Teh_G), jsonObject.toString()};
            APICall apiCall = new APICall(true, getActivity(), true);
            // Runs on the shared thread pool, so it doesn't wait behind AsyncTasks queued on the
            // default serial executor.
            apiCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTextListener() {

        search.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                // Lower-cased with the English locale and trimmed, so a typed " Lah " becomes
                // "lah" and matches a name such as "Lahore".
                query = query.toString().toLowerCase(Locale.ENGLISH).trim();

                final ArrayList<Tehsil> filteredList = new ArrayList<Tehsil>();

                // An empty query matches every name, since contains("") is true.
                for (int i = 0; i < tehsils.size(); i++) {

                    final String text = tehsils.get(i).getTehsil().toLowerCase(Locale.ENGLISH);

                    // A blank name is kept only while the query is empty and is dropped for any
                    // other query.
                    if (text.length() == 0) {
                        Log.d("length is 0", "length is 0");
                        if (query.length() == 0) filteredList.add(tehsils.get(i));

                    } else if (text.contains(query)) {

                        filteredList.add(tehsils.get(i));
                    }
                }
                // Each keystroke builds a new layout manager and a new adapter over a new list.
                // The adapter field is replaced, so onResume later notifies this filtered adapter,
                // not the first one.
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new TehsilAdapter(getActivity(), filteredList);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();  // data set changed
            }
        });


    }


    @Override
    public void apiCallResponse(String obj, String apiMethodName) {

        // The list is emptied only once the reply parses, so a failed call keeps the rows shown
        // and only logs the error.
        try {
            JSONObject obje = new JSONObject(obj);

            // The reply nests JSON inside strings. The value under the dataJson key is parsed
            // again as an object, and the value under its T_Json key as an array.
            JSONObject dataObject = new JSONObject(obje.getString("" + getString(R.string.dataJson)));
            JSONArray data = new JSONArray(dataObject.getString("" + getString(R.string.T_Json)));

            Type listType = new TypeToken<ArrayList<Tehsil>>() {
            }.getType();
            // The TypeToken keeps the generic type ArrayList<Tehsil> at runtime, so Gson maps each
            // array element to a Tehsil.
            ArrayList<Tehsil> tehsilList = new Gson().fromJson(data.toString(), listType);

            tehsils.clear();
            tehsils.addAll(tehsilList);
            // Rerunning the watcher with the current search text rebuilds the shown list from the
            // new data and keeps any active filter. onTextChanged ignores the three position
            // arguments.
            searchWatcher.onTextChanged(search.getText(), 0, 0, 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes whichever adapter is attached now, either the first one over the full list
            // or the last filtered one.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
