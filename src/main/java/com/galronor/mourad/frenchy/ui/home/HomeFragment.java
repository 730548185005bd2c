/*
 * Displays one TextView that mirrors the string held by HomeViewModel. onCreateView obtains the
 * view model, inflates fragment_home and observes getText(). Because the fragment is the lifecycle
 * owner, new values arrive only while it is at least started.
 */
package com.galronor.mourad.frenchy.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galronor.mourad.frenchy.R;

public class HomeFragment extends Fragment {

    private HomeViewModel viewModel;

    /**
     * The view is not attached to container here; container only supplies layout parameters. The
     * Observer captures textView and sets its text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // reused when the view is created again.
        viewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView textView = root.findViewById(R.id.text_home);
        // An active observer gets the latest value right away, which fills the view with the
        // constructor's text.
        viewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
