package com.galronor.mourad.frenchy.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.p;
import androidx.lifecycle.v;

import b.k.a.d_2;

import com.galronor.mourad.frenchy.R;

public class HomeFragment extends d_2 {

    private HomeViewModel viewModel;

    /**
     * The view is not attached to container here; container only supplies layout parameters. The p
     * callback captures textView and sets its text.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        viewModel =
                v.b(this).a(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView textView = root.findViewById(R.id.text_home);
        viewModel.getText().a(this, new p<String>() {
            @Override
            public void a(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
