/*
 * Inflates the language-choice layout and gives both buttons one shared click listener, which
 * tells them apart by view id: any id other than R.id.urdu stores "eng".
 */
package com.valletia.cms.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valletia.cms.R;
import com.valletia.cms.utlity.Constant;

/**
 * The home screen: the user picks English or Urdu. The choice is stored under "language", which
 * every list reads, and the tehsil list opens.
 */
public class SelectiveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selective, container, false);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the tehsil screen is created, so that screen
                // finds the new language when it loads its list.
                Constant.putDataSharedPreferences("language", v.getId() == R.id.urdu ? "urdu" : "eng", getActivity());
                // Putting the transaction on the back stack lets back return here from the tehsil
                // list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new TehsilFragment())
                        .addToBackStack(null)
                        .commit();
            }
        };
        view.findViewById(R.id.english).setOnClickListener(choose);
        view.findViewById(R.id.urdu).setOnClickListener(choose);
        return view;
    }
}
