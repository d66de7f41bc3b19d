/*
 * Displays the FAQ screen: onCreateView only inflates fragment_faq without attaching it to the
 * container. No view inside it is looked up or changed.
 */
package com.fendatra.airworld.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.airworld.R;

public class FAQFragment extends Fragment {


    TextView txtTerm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView=inflater.inflate(R.layout.fragment_faq, container, false);



        return  rootView;


    }
}
