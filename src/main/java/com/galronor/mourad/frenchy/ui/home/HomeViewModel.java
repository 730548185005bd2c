package com.galronor.mourad.frenchy.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public HomeViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.setValue here.
     */
    public LiveData<String> getText() {
        return text;
    }
}
