package com.galronor.mourad.frenchy.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

public class DashboardViewModel extends t {

    private o<String> text;

    public DashboardViewModel() {
        text = new o<>();
        text.a("This is dashboard fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.a in this class.
     */
    public LiveData<String> getText() {
        return text;
    }
}
