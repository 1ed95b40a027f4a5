/*
 * Lists the employees for one tehsil, department, head category and sub category, with a name
 * search box and pull-to-refresh. The constructor saves the four selections as arguments.
 * onCreateView reads them back, sets the header text by the saved language, attaches an adapter
 * over the shared employs list, sends the request and then installs the search watcher.
 * apiCallResponse parses the reply into employs, builds a display name for each row and replays
 * the watcher with the current search text. Each watcher pass puts a new adapter over a filtered
 * list, so the first adapter is replaced by the first parsed reply or keystroke.
 */
package com.valletia.cms.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.Employs;
import com.valletia.cms.Model.HeadCategory;
import com.valletia.cms.Model.SubCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.EmployAdapter;
import com.valletia.cms.utlity.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check for a no-argument constructor is suppressed because the selections are passed
 * through the constructor, which keeps them in the arguments for a fragment that is made again.
 */
@SuppressLint("ValidFragment")
public class EmployFragment extends ParentFragment {
    /**
     * Fills the fields for immediate use and also puts the same four objects in the arguments
     * Bundle, under the keys onCreateView reads, so a re-created fragment can rebuild them. Each
     * model type must be Serializable for putSerializable.
     */
    public EmployFragment(SubCategory subCategory, HeadCategory headCategory, Category category, Tehsil tehsil) {
        this.headCategory=headCategory;
        this.subCategory=subCategory;
        this.category=category;
        this.tehsil=tehsil;
        Bundle args = new Bundle();
        args.putSerializable("subCategory", subCategory);
        args.putSerializable("headCategory", headCategory);
        args.putSerializable("category", category);
        args.putSerializable("tehsil", tehsil);
        setArguments(args);
    }

    /**
     * Leaves every selection null, so onCreateView depends on arguments having been set, as the
     * framework restores them for a re-created fragment.
     */
    public EmployFragment() {
    }

    /**
     * Responses clear and refill this same list in place, then run the search over it again.
     */
    ArrayList<Employs> employs = new ArrayList<Employs>();
    /**
     * The four selections are replaced in onCreateView by the objects held in the arguments. They
     * later feed the request body, the header text and every adapter.
     */
    HeadCategory headCategory;
    SubCategory subCategory;
    Category category;
    Tehsil tehsil;
    Animation animation;
    Animation animation2;
    RecyclerView E_rv;
    EmployAdapter employAdapter;
    /**
     * Set in onCreateView to "urdu" when the saved language is Urdu, and to "eng" for any other
     * value.
     */
    String languageOption;
    SwipeRefreshLayout swipeLayout;
    private EditText search;
    private ArrayList<Employs> filteredEmploys;
    /**
     * Held so apiCallResponse can run the filter directly. It stays null until addTextListener has
     * run.
     */
    private TextWatcher searchWatcher;
    TextView selectedoption;
    /**
     * Upper-cases the first character and every character that follows a space, and lower-cases
     * all others, so "aBC dEF" becomes "Abc Def". Spaces are kept as they are, including repeated
     * ones. An empty input returns an empty string.
     */
    public static String toCamelCase(String inputString) {
        // Creating a String variable to
        // store resultant string
        String result = "";

        // Checking if string is empty
        if (inputString.length() == 0) {
            return result;
        }

        // First character of string
        // is always in uppercase
        char firstChar = inputString.charAt(0);
        char firstCharToUpperCase
                = Character.toUpperCase(firstChar);
        result = result + firstCharToUpperCase;

        // Starts at index 1 because the first character was handled above. Each step looks back
        // one character, so only a plain ' ' marks a word start, not a tab or other whitespace.
        for (int i = 1; i < inputString.length(); i++) {
            char currentChar = inputString.charAt(i);
            char previousChar = inputString.charAt(i - 1);
            if (previousChar == ' ') {

                // Converting to uppercase if it is
                // first character of word
                char currentCharToUpperCase
                        = Character.toUpperCase(currentChar);
                result = result + currentCharToUpperCase;
            } else {

                // Converting to lowercase if it is
                // in between or last character of word
                char currentCharToLowerCase
                        = Character.toLowerCase(currentChar);
                result = result + currentCharToLowerCase;
            }
        }

        // Returning result string
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_employ, container, false);
        // getArguments is non-null only if arguments were set, as the four-argument constructor
        // does. The keys must match the ones used there.
        subCategory = (SubCategory) getArguments().getSerializable("subCategory");
        headCategory = (HeadCategory) getArguments().getSerializable("headCategory");
        category = (Category) getArguments().getSerializable("category");
        tehsil = (Tehsil) getArguments().getSerializable("tehsil");
        employAdapter = new EmployAdapter(getActivity(), employs,category,tehsil,subCategory);
        search=view.findViewById(R.id.search);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        ((AppCompatActivity) getActivity()).getSupportActionBar();
        selectedoption=view.findViewById(R.id.selectedoption);

        // Any saved value other than "urdu" selects the English names. The header reads as tehsil,
        // then "->", then department.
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
                        // The Handler posts to the thread running onRefresh. After 5000 ms the
                        // spinner is hidden and a new request is sent, so the spinner stops before
                        // the reply arrives, not when it arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stop animation (This will be after 5 seconds)
                                swipeLayout.setRefreshing(false);

                                getEmploys();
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
        // The adapter is attached before the first request, so apiCallResponse reaches a list
        // that is already on screen.
        E_rv = view.findViewById(R.id.myEmployRecycler);
        E_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        E_rv.setItemAnimator(new DefaultItemAnimator());
        E_rv.setAdapter(employAdapter);
        // The request goes out before addTextListener sets searchWatcher, so apiCallResponse
        // relies on the reply being handled after onCreateView returns.
        getEmploys();
        addTextListener();


        return view;
    }

    /**
     * The body holds the department and tehsil ids plus the head and sub category names, under
     * keys taken from string resources. The first params entry, also a resource string, names the
     * API method, and the second is the body.
     */
    public void getEmploys() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("" + getString(R.string.Dpt_id), category.getId());
            jsonObject.put("" + getString(R.string.T_id),tehsil.getId());
            jsonObject.put(""+getString(R.string.Name_Catg),headCategory.getCategoryname());
            // Every "&" in the sub category name is sent as "AND", so "Health & Care" goes as
            // "Health AND Care".
            jsonObject.put(""+getString(R.string.Name_SCatg),subCategory.getSubcategoryname().replace("&", "AND"));
            Log.d(""+getString(R.string.T_Json),tehsil.getId());
            String[] params = {"" + getString(R.string.G_EMP), jsonObject.toString()};
            APICall2 apiCall = new APICall2(true, getActivity(), true);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            apiCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        } catch (Exception e) {
            // A JSONException or a null selection ends here with a printed trace, and no request
            // is sent.
            e.printStackTrace();
        }
    }
    public void addTextListener() {
        try {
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

                    ArrayList<Employs> filteredList = new ArrayList<>();

                    // Walks the full employs list each time, so the result comes from the latest
                    // reply and not from the previous filter. Rows with an empty first name show
                    // only while the query is empty. Any other row shows when its first name
                    // contains the query, and an empty query matches them all because every string
                    // contains "". Example: "ali" keeps "Alina" and "Khalid" but drops "Sara".
                    for (int i = 0; i < employs.size(); i++) {

                        // Only the first name is searched, not the full name built in
                        // apiCallResponse.
                        final String text = employs.get(i).getFirstname().toLowerCase(Locale.ENGLISH);
                        if (text.length() == 0) {
                            Log.d("length is 0", "length is 0");
                            if (query.length() == 0) filteredList.add(employs.get(i));
                        } else if (text.contains(query)) {
                            filteredList.add(employs.get(i));
                        }

                    }
                    // Each pass installs a new layout manager and a new adapter over the filtered
                    // list. It keeps that adapter in employAdapter, so onResume refreshes what is
                    // on screen.
                    E_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    employAdapter = new EmployAdapter(getActivity(), filteredList,category,tehsil,subCategory);
                    E_rv.setAdapter(employAdapter);
                    employAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apiMethodName is not checked, so every reply goes through the same parse.
     */
    @Override
    public void apiCallResponse(String obj, String apiMethodName) {
        try {
            // The reply's data member is read as text and parsed again as an object. That object
            // holds the employee array under a resource key.
            JSONObject obje=new JSONObject(obj);
            // The list is cleared only once the whole reply parses. If a lookup fails, the rows
            // shown stay.
            JSONObject dataObject=new JSONObject(obje.getString(""+getString(R.string.dataJson)));

            JSONArray data=new JSONArray(dataObject.getString(""+getString(R.string.EMP)));
            Type listType = new TypeToken<ArrayList<Employs>>() {
            }.getType();
            // Gson fills each Employs from the array by matching JSON names to its fields.
            ArrayList<Employs> employList = new Gson().fromJson(data.toString(), listType);
            // Refilled in place rather than replaced, so any adapter still wrapping employs sees
            // the new rows.
            employs.clear();
            employs.addAll(employList);
            for (int i=0; i<employs.size(); i++) {
                // Joins the first, middle and last names with single spaces. The name is then
                // lower-cased, title-cased and trimmed, and runs of spaces are collapsed. Example:
                // "ABC", "" and "DEF" give "ABC  DEF", then "abc  def", then "Abc  Def", and
                // finally "Abc Def".
                String name=employs.get(i).getFirstname()+" "+employs.get(i).getMiddlename()+" "+employs.get(i).getLastname();
                name= toCamelCase(name.toLowerCase()).trim().replaceAll(" +"," ");

                employs.get(i).setName(name);
            }
            // Replays the filter with the current search text, so the screen shows the new data
            // under the same query. The watcher never reads the zero offsets.
            searchWatcher.onTextChanged(search.getText(), 0, 0, 0);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws from whichever adapter is current, either the first one or the latest
            // filtered one.
            employAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
