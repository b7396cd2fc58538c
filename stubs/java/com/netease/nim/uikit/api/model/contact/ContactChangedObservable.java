package com.netease.nim.uikit.api.model.contact;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the NetEase IM UI kit's ContactChangedObservable (not served): notifies on the main looper. */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Only blacklist changes are sent from here; the friend callbacks are never called, unlike the
     * kit's observable.
     */
    public void notifyBlackList(final List<String> accounts, final boolean added) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ContactChangedObserver observer : observers) {
                    if (added) {
                        observer.onAddUserToBlackList(accounts);
                    } else {
                        observer.onRemoveUserFromBlackList(accounts);
                    }
                }
            }
        });
    }

    public void clear() {
        observers.clear();
    }
}
