/*
 * Shows one TextView whose text follows the LiveData of DashboardViewModel. onCreateView gets the
 * view model, inflates fragment_dashboard and subscribes the text view to getText(). The fragment
 * itself is the lifecycle owner, so updates reach the view only while the fragment is at least
 * started.
 */
package com.galronor.mourad.frenchy.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galronor.mourad.frenchy.R;

public class DashboardFragment extends Fragment {

    private DashboardViewModel viewModel;

    /**
     * Inflates without attaching to container, which only supplies layout parameters. textView is
     * captured by the Observer, which sets its text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Scoping to this fragment returns the same view model when the view is created again, for
        // example after a rotation.
        viewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        // LiveData sends its current value as soon as the observer becomes active, so the
        // constructor's string is shown without any further call.
        viewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
