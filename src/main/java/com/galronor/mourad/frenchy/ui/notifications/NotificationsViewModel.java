package com.galronor.mourad.frenchy.ui.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public NotificationsViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is notifications fragment");
    }

    /**
     * Exposes text only as LiveData; only the constructor calls text.setValue in this class.
     */
    public LiveData<String> getText() {
        return text;
    }
}
