package com.galronor.mourad.frenchy.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.p;
import androidx.lifecycle.v;

import b.k.a.d_2;

import com.galronor.mourad.frenchy.R;

public class NotificationsFragment extends d_2 {

    private NotificationsViewModel viewModel;

    /**
     * Inflated with attachToRoot false, so the returned root is not yet in container. The p
     * callback captures textView and writes the string into it.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        viewModel =
                v.b(this).a(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        final TextView textView = root.findViewById(R.id.text_notifications);
        viewModel.getText().a(this, new p<String>() {
            @Override
            public void a(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
