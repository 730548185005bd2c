package com.galronor.mourad.frenchy.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

public class HomeViewModel extends t {

    private o<String> text;

    public HomeViewModel() {
        text = new o<>();
        text.a("This is home fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.a here.
     */
    public LiveData<String> getText() {
        return text;
    }
}
