package com.galronor.mourad.frenchy.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public DashboardViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.setValue in this class.
     */
    public LiveData<String> getText() {
        return text;
    }
}
