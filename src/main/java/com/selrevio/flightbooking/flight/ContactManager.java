/*
 * Runs contact query, add, update and delete requests through one lazily created shared instance.
 * Each call builds a new async service from App's static config, app info, user and device info,
 * registers the caller's listener, then calls getData. An exception thrown by getData is printed
 * and not rethrown.
 */
package com.selrevio.flightbooking.flight;

import com.norvavel.ule.api.travel.service.AsyncAddContactService;
import com.norvavel.ule.api.travel.service.AsyncDeleteContactService;
import com.norvavel.ule.api.travel.service.AsyncQueryContactService;
import com.norvavel.ule.api.travel.service.AsyncUpdateContactService;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.selrevio.flightbooking.App;

public class ContactManager {
    private static ContactManager mInstance;
    private static Object lock = new Object();

    public static ContactManager getInstance() {

        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new ContactManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ContactManager() {

    }

    public void queryContacts(AsyncQueryContactService.QueryContactServiceLinstener linstener) {
        // App.user, App.dev.deviceInfo and App.config must be set before this call, since their
        // fields are read while building the service, outside the try block.
        AsyncQueryContactService mAsyncQueryContactService = new AsyncQueryContactService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID);

        mAsyncQueryContactService.setQueryContactServiceLinstener(linstener);
        try {
            mAsyncQueryContactService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addContact(PersonInfo info, AsyncAddContactService.AddContactServiceLinstener linstener) {
        // Sends the PersonInfo's cstmName, email and mobile; updateContact adds personId after
        // them.
        AsyncAddContactService mAsyncAddContactService = new AsyncAddContactService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, info.cstmName, info.email, info.mobile);

        mAsyncAddContactService.setAddContactServiceLinstener(linstener);
        try {
            mAsyncAddContactService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateContact(PersonInfo info, AsyncUpdateContactService.UpdateContactServiceLinstener linstener) {
        AsyncUpdateContactService mAsyncUpdateContactService = new AsyncUpdateContactService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, info.cstmName, info.email, info.mobile, info.personId);

        mAsyncUpdateContactService.setUpdateContactServiceLinstener(linstener);
        try {
            mAsyncUpdateContactService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteContact(PersonInfo info, AsyncDeleteContactService.DeleteContactServiceLinstener linstener) {
        // Here personId comes before App.user.userID, while in updateContact it follows userID, so
        // keep each service's own argument order when changing these calls.
        AsyncDeleteContactService mAsyncDeleteContactService = new AsyncDeleteContactService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), info.personId, App.user.userID);
        mAsyncDeleteContactService.setDeleteContactServiceLinstener(linstener);
        try {
            mAsyncDeleteContactService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
