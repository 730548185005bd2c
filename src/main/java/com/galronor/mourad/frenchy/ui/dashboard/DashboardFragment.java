package com.galronor.mourad.frenchy.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.p;
import androidx.lifecycle.v;

import b.k.a.d_2;

import com.galronor.mourad.frenchy.R;

public class DashboardFragment extends d_2 {

    private DashboardViewModel viewModel;

    /**
     * Inflates without attaching to container, which only supplies layout parameters. textView is
     * captured by the p callback, which sets its text.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        viewModel =
                v.b(this).a(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        viewModel.getText().a(this, new p<String>() {
            @Override
            public void a(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
