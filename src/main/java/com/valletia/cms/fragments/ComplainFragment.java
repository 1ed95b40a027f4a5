/*
 * Shows one employee's name, post and picture and lets the user file a complaint against them by
 * picking a complaint option and entering a phone number. onCreateView restores the four model
 * objects from the arguments, fills the header and starts the request for complaint options.
 * apiCallResponse tells replies apart by apiMethodName: the options reply refills complainOptions
 * and refreshes the adapter, and the save reply shows the server message and pops the back stack.
 * The submit button runs validatePhone, which checks the phone format and then the option chosen
 * in the adapter's static row_index before ComplainSave posts the complaint.
 */
package com.valletia.cms.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletia.cms.Model.Category;
import com.valletia.cms.Model.ComplainOptions;
import com.valletia.cms.Model.Employs;
import com.valletia.cms.Model.SubCategory;
import com.valletia.cms.Model.Tehsil;
import com.valletia.cms.R;
import com.valletia.cms.adapter.ComplainAdapter;
import com.valletia.cms.utlity.RecyclerItemClickListener;
import com.valletia.cms.utlity.Validation;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor takes arguments and keeps them in the fragment's arguments for a fragment that
 * is made again. The ValidFragment lint check flags this; that check is suppressed here.
 */
@SuppressLint("ValidFragment")
public class ComplainFragment extends ParentFragment {

    //Declarartion or object decleration
    AppBarLayout Appbar;
    Toolbar toolbar;
    CollapsingToolbarLayout Collapsetool;
    final int options = 4;
    final TextView[] myTextViews = new TextView[options]; // create an empty array;
    ImageView img, img1;
    ComplainAdapter cadapter;
    RecyclerView complainrv;
    TextView complain_mname, complain_post, complaintext;
    Context c;
    AppCompatEditText complaintTypeVal;
    LinearLayout complainlayout;
    Button Submit;
    private AppCompatEditText etPhoneNumber;
    Category category;
    Employs employs;
    Tehsil tehsil;
    SubCategory subCategory;
    boolean Expandedtool = true;
    /**
     * The adapter is built on this list; apiCallResponse refills it and then notifies the adapter,
     * and ComplainSave reads the chosen entry from it by ComplainAdapter.row_index.
     */
    ArrayList<ComplainOptions> complainOptions = new ArrayList<ComplainOptions>();

    //Constant

    private static final String PHONE_MSG = "invalid phone";

    /**
     * employs is read in onCreateView and category is read in ComplainSave, so both must be
     * non-null.
     */
    public ComplainFragment(Category category, Employs employs, Tehsil tehsil, SubCategory subCategory) {
        // Each value is kept in a field and also in the arguments, because onCreateView reads all
        // four back from the arguments rather than from the fields.
        this.category = category;
        this.employs = employs;
        this.tehsil = tehsil;
        this.subCategory = subCategory;
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("employs", employs);
        args.putSerializable("tehsil", tehsil);
        args.putSerializable("subCategory", subCategory);
        setArguments(args);
    }

    /**
     * Used when the framework makes the fragment again; the arguments it restores then give
     * onCreateView its values.
     */
    public ComplainFragment() {
    }

    // The phone needs to have between 8 and 20 digits and may contain a leading + to indicate the country code.
    public static boolean isValidPhone(final String phone) {
        // An optional leading plus, then 8 to 20 digits and nothing else: "+1234567890" has 10
        // digits and matches, while "1234567" has 7 and fails, as does any space or dash.
        String expression = "^[+]?[0-9]{8,20}$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    // The phone needs to be between 6 and 13 characters long and match the platform phone pattern.
    public static final boolean isValidPhoneNumber(CharSequence target) {
        // A null or wrongly sized input returns false before the pattern is tried; a 14-character
        // string fails here even if it looks like a phone number.
        if (target == null || target.length() < 6 || target.length() > 13) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }

    }

    //oncreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_launch_complaining, container, false);   // create view
        // The arguments must be set, either by the four-argument constructor or by the framework
        // restoring them, or getArguments returns null and this line throws.
        category = (Category) getArguments().getSerializable("category");
        employs = (Employs) getArguments().getSerializable("employs");
        tehsil = (Tehsil) getArguments().getSerializable("tehsil");
        subCategory = (SubCategory) getArguments().getSerializable("subCategory");

        Appbar = view.findViewById(R.id.app_bar);  // app bar layout

        toolbar = view.findViewById(R.id.toolbar);    //toolbar view

        Collapsetool = view.findViewById(R.id.toolbar_layout); // collapsing toolbar

        // The adapter is made on the still-empty option list, before the options reply arrives.
        cadapter = new ComplainAdapter(getActivity(), complainOptions); // complainadapter


        complainrv = view.findViewById(R.id.myComplainRecycler); // options

        img = view.findViewById(R.id.movieImage); //static  image declaration
        img1 = view.findViewById(R.id.movieImage1); // the same picture is shown in both views

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar();

        // addListener for the app bar layout
        Appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read only on the first callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is zero when the bar is fully open and reaches minus the range when
                // it is fully collapsed: with a range of 300, an offset of -300 gives 0 and sets
                // isShow.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;


                } else if (isShow) {
                    isShow = false;


                }
            }
        });
        LinearLayout myRoot = view.findViewById(R.id.complainlayout); //overall layout

        //dynamically adding the options
        for (int i = 0; i < complainOptions.size(); i++) {
            // On a first view complainOptions is still empty, so this loop adds no rows; each pass
            // it does run also starts its own options request.
            TextView rowTextView = new TextView(getActivity());
            JSONObject jsonObject = new JSONObject();
            String[] params = {"" + getString(R.string.COMP_O), jsonObject.toString()};
            APICall call = new APICall(true, getActivity(), true);            // API CALL
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            rowTextView.setText("" + complainOptions.get(i).getName());

            myRoot.addView(rowTextView);
        }

        // initialization of declared variables.
        complainlayout = view.findViewById(R.id.complainlayout);   // layout linear complaining
        Submit = view.findViewById(R.id.submitBtn);                     // button
        complaintTypeVal = view.findViewById(R.id.complaint_phone);   // edit text
        complaintext = view.findViewById(R.id.complain_text_options); // text view
        complain_mname = view.findViewById(R.id.complain_mname);
        complain_post = view.findViewById(R.id.complain_designation);
        etPhoneNumber = view.findViewById(R.id.complaint_phone);

        // setting the data values;

        complain_mname.setText(employs.getFirstname() + " " + employs.getMiddlename() + " " + employs.getLastname());
        // employs must be non-null here, or the name and post lines throw.
        complain_post.setText(employs.getPostname());

        //picasso loading the image.
        Picasso.with(getActivity())
                .load(employs.getPicture()).into(img);
        // The same picture URL is loaded into both image views, so each shows the employee
        // picture.
        Picasso.with(getActivity())
                .load(employs.getPicture()).into(img1);

        // set the layout to the recycler view
        complainrv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // highlight a touched option
        complainrv.addOnItemTouchListener(
                new RecyclerItemClickListener(c, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // Only the touched row's view is coloured; the chosen index that
                        // ComplainSave uses comes from ComplainAdapter.row_index, not from this
                        // listener.
                        view.setBackgroundColor(Color.parseColor("#d70d0d"));
                    }
                })
        );

        // recycler view setup
        complainrv.setItemAnimator(new DefaultItemAnimator());
        complainrv.setAdapter(cadapter);

        // Starts the options request; its reply fills complainOptions through apiCallResponse.
        getComplain();  // call the service

        //oncllick for the button;
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs both checks; the complaint is sent only if both pass.
                validatePhone(v);

            }
        });
        // Setting even a null click listener makes the root view clickable, so taps on its empty
        // space are taken here rather than passed to views beneath it.
        view.setOnClickListener(null);
        return view;
    }

    public void check() {
        String phone_no = etPhoneNumber.getText().toString();
        if (complainrv.isActivated() && isValidPhone(phone_no)) {
            ComplainSave();
        } else {
            etPhoneNumber.setError(PHONE_MSG);
        }
    }

    private boolean isPhoneValid(String phone) {
        return (phone.length() < 11);
    }


    public void validatePhone(View v) {
        String phone_no = etPhoneNumber.getText().toString();
        // The phone is checked first, so a bad number shows the field error even when no option is
        // chosen.
        if (isValidPhone(phone_no)) {

            // A row_index of -1 means no complaint option has been picked, and ComplainSave would
            // otherwise index the list with it.
            if (ComplainAdapter.row_index == -1) {
                Toast.makeText(v.getContext(), "Please select complaint option", Toast.LENGTH_LONG).show();
            } else {
                ComplainSave();
            }
        } else {
            etPhoneNumber.setError(PHONE_MSG);
        }
    }


    private boolean checkValidation() {
        boolean ret = true;

        if (!Validation.isPhoneNumber(etPhoneNumber, false)) ret = false;

        return ret;
    }

    private void registerViews(View view) {
        //Add text changed listener
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //Validate Phone Number
                Validation.isPhoneNumber(etPhoneNumber, false);

            }
        });
    }

    // getting the compaining options.
    public void getComplain() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The first parameter names the endpoint and the second is the request body, here an
            // empty JSON object.
            String[] params = {"" + getString(R.string.COMP_O), jsonObject.toString()};

            APICall call = new APICall(true, getActivity(), true);            // API CALL
            // Runs on the thread pool, so it can run alongside other requests instead of waiting
            // in the serial queue.
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        } catch (Exception e) {
            // A failure is only logged; the list stays as it was and nothing retries.
            e.printStackTrace();
        }
    }

    // posting a complain....

    public void ComplainSave() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The department id comes from category, so category must be non-null when the
            // complaint is sent.
            jsonObject.put("" + getString(R.string.Dpt_id), category.getId());
            jsonObject.put("" + getString(R.string.P_id), employs.getId());
            // row_index must be a valid position in complainOptions; validatePhone has ruled out
            // -1 before this runs.
            jsonObject.put("" + getString(R.string.C_id), complainOptions.get(ComplainAdapter.row_index).getId());
            // The phone is read from complaintTypeVal, which is bound to the same view as
            // etPhoneNumber, so it sends the number that was checked.
            jsonObject.put("" + getString(R.string.User_P), complaintTypeVal.getText().toString());

            String[] params = {"" + getString(R.string.S_COMP), jsonObject.toString()};
            // Sent through APICall2 rather than APICall; the reply is handled by apiCallResponse
            // according to its method name.
            APICall2 call = new APICall2(true, getActivity(), true);
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);



        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //oncll back
    @Override
    public void apiCallResponse(String obj, String apiMethodName) {
        // Removes each literal backslash followed by n from the reply text before any parsing.
        String s1 = obj.replace("\\n", "");
        switch (apiMethodName)

        {

            case "getcomplainoptions":
                try {
                    // The options arrive as nested strings: the dataJson value is parsed again as
                    // an object, its C_COMP value is parsed as an array, and Gson then maps that
                    // array onto ComplainOptions.
                    JSONObject obje = new JSONObject(s1);
                    JSONObject dataObject = new JSONObject(obje.getString("" + getString(R.string.dataJson)));
                    JSONArray data = new JSONArray(dataObject.getString("" + getString(R.string.C_COMP)));
                    Type listType = new TypeToken<ArrayList<ComplainOptions>>() {
                    }.getType();

                    // convert json to ArrayList form into custom
                    ArrayList<ComplainOptions> optionList = new Gson().fromJson(data.toString(), listType);
                    // Clearing first keeps a repeated options response from adding its entries
                    // again.
                    complainOptions.clear();
                    complainOptions.addAll(optionList);

                    // Redraws the list so the new options show; a reply that fails to parse leaves
                    // the old options in place.
                    cadapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "savecomplain":

                try {
                    JSONObject obje = new JSONObject(s1);
                    // Shows the message field of the save reply; a reply without that field throws
                    // and is only logged.
                    Toast.makeText(getActivity(),obje.getString("" + getString(R.string.messageJson)),Toast.LENGTH_LONG).show();

                    // go back to the first fragment on the back stack
                    for(int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1; ++i) {
                        // popBackStack is queued rather than run at once, so the count stays fixed
                        // during the loop: with four entries this asks for three pops, leaving the
                        // bottom entry.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;

            default:
                // Replies with any other method name are ignored.
                break;




        }

    }


    // on call back.
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the option rows when the fragment comes back; any exception is only
            // logged, so resuming goes on.
            cadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
