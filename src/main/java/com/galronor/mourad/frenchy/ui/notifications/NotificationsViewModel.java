package com.galronor.mourad.frenchy.ui.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

public class NotificationsViewModel extends t {

    private o<String> text;

    public NotificationsViewModel() {
        text = new o<>();
        text.a("This is notifications fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.a in this class.
     */
    public LiveData<String> getText() {
        return text;
    }
}
