/*
 * Records phone Bluetooth door openings as access log items and uploads them, or stores them in a
 * local cache when offline. Both public syncLog overloads build an item for the current user and
 * hand it to the private syncLog. That method either sends a one-item create request or inserts
 * the item in the background. syncLogFromDb later uploads everything cached, keeping the batch in
 * mDbItems and tagging the request with REQUEST_FROM_DB, and onRestComplete then removes only
 * those items from the cache. Every cache read and write synchronizes on the SyncLogHelper class,
 * so the background tasks never interleave their cache work.
 */
package com.taltevo.android.vendor.module.aclink.customization.cache;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.AclinkLogCreateRequest;
import com.taltevo.aclink.rest.aclink.AclinkLogEventType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AclinklogCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkLogCreateCommand;
import com.taltevo.rest.aclink.AclinkLogItem;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SyncLogHelper implements RestCallback {
    /**
     * Request id that marks the batch upload from the cache; live single uploads never set it.
     */
    public static final int REQUEST_FROM_DB = 0x01;
    public Context mContext;
    /**
     * The items sent by the latest batch upload. It is written on a background thread and read in
     * the completion task, so it is volatile, and each new batch replaces it.
     */
    private volatile List<AclinkLogItem> mDbItems;

    public SyncLogHelper(Context context) {
        mContext = context;
    }

    /**
     * Inserts off the calling thread; the class lock keeps the insert from landing between the
     * delete and the reinsert in onRestComplete.
     */
    private void syncLog2Db(final AclinkLogItem item) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {
            @Override
            public Object doInBackground(Object weakObject, Object... params) {
                synchronized (SyncLogHelper.class) {
                    AclinklogCache.insert(mContext, item);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object weakObject, Object o) {
                super.onPostExecute(weakObject, o);
            }
        });
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;

    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the batch upload removes the logs it sent from the cache. Single live uploads keep
        // the default id and delete nothing.
        if (request.getId() == REQUEST_FROM_DB) {

            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {
                @Override
                public Object doInBackground(Object weakObject, Object... params) {
                    synchronized (SyncLogHelper.class) {
                        // Delete all, then reinsert, keeps every cached item that is not in the
                        // sent batch. Example: the cache holds A, B and C, the batch sent A and B,
                        // and D was cached offline during the upload; afterwards the cache holds C
                        // and D.
                        List<AclinkLogItem> sent = mDbItems;
                        List<AclinkLogItem> cached = AclinklogCache.query(mContext);
                        AclinklogCache.deleteAll(mContext);
                        if (cached != null) {
                            for (AclinkLogItem cachedItem : cached) {
                                if (!contains(sent, cachedItem)) {
                                    AclinklogCache.insert(mContext, cachedItem);
                                }
                            }
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object weakObject, Object o) {
                    super.onPostExecute(weakObject, o);
                }
            });
        }
        return false;
    }

    /**
     * Items match when log time, door id, user id and event type are all equal; other fields are
     * ignored. A null list matches nothing.
     */
    private static boolean contains(List<AclinkLogItem> items, AclinkLogItem item) {
        if (items == null) {
            return false;
        }
        for (AclinkLogItem i : items) {
            if (same(i.logTime, item.logTime) && same(i.doorId, item.doorId)
                    && same(i.userId, item.userId) && same(i.eventType, item.eventType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant equality: two nulls match, but a null and a non-null value do not.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Does nothing without a device or without a logged-in user id.
     */
    public void syncLog(LockDevice lockDevice) {
        if (lockDevice == null) {
            return;
        }
        UserInfo userInfo = UserCacheSupport.get(mContext);
        if (userInfo == null || userInfo.getId() == null) {
            return;
        }
        
        AclinkLogItem item = new AclinkLogItem();
        item.setEventType(AclinkLogEventType.PHONE_BLE_OPEN.getCode());
        // The time is taken when the opening is logged, not when it is uploaded, so cached items
        // keep their original time.
        item.setLogTime(System.currentTimeMillis());
        item.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        item.setDoorId(lockDevice.getDoorId());
        item.setAuthId(lockDevice.getAuthId());
        item.setUserId(userInfo.getId());
        item.setKeyId(lockDevice.getKeyId());
        item.setRemark("");

        syncLog(item);
    }

    public void syncLog(DoorAuthLiteDTO dto) {
        if (dto == null) {
            return;
        }
        UserInfo userInfo = UserCacheSupport.get(mContext);
        if (userInfo == null || userInfo.getId() == null) {
            return;
        }

        AclinkLogItem item = new AclinkLogItem();
        item.setEventType(AclinkLogEventType.PHONE_BLE_OPEN.getCode());
        item.setLogTime(System.currentTimeMillis());
        item.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        item.setDoorId(dto.getDoorId());
        // The authorization's own id becomes the auth id; unlike the LockDevice overload, this one
        // sets no key id.
        item.setAuthId(dto.getId());
        item.setUserId(userInfo.getId());
        item.setRemark("");

        syncLog(item);
    }

    private void syncLog(AclinkLogItem item) {
        if (item == null) {
            return;
        }

        // Connectivity is checked once, at send time. The live request carries no REQUEST_FROM_DB
        // id, so its completion leaves the cache untouched.
        if (TaltevoApp.getNetHelper().isConnected()) {//有网络
            List<AclinkLogItem> items = new ArrayList<>(1);
            items.add(item);
            AclinkLogCreateCommand command = new AclinkLogCreateCommand();
            command.setItems(items);
            RestRequestBase request = new AclinkLogCreateRequest(mContext, command);
            // This helper is the callback for both live and batch requests, and onRestComplete
            // tells them apart by request id.
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);

        } else {
            syncLog2Db(item);

        }
        
    }

    public void syncLogFromDb() {
        // When offline it returns at once and leaves the cache for a later call.
        if (!TaltevoApp.getNetHelper().isConnected()) {
            return;
        }

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {
            @Override
            public Object doInBackground(Object weakObject, Object... params) {
                List<AclinkLogItem> items;
                synchronized (SyncLogHelper.class) {
                    // Only the read is locked; items cached after it are not part of this batch
                    // and survive the cleanup.
                    items = AclinklogCache.query(mContext);
                }

                if (items != null && items.size() > 0) {
                    // Set before the request is sent, so onRestComplete knows which items to
                    // remove.
                    mDbItems = items;
                    AclinkLogCreateCommand command = new AclinkLogCreateCommand();
                    command.setItems(items);
                    RestRequestBase request = new AclinkLogCreateRequest(mContext, command);
                    // This id is how onRestComplete tells the batch apart and removes the sent
                    // logs from the cache after it completes.
                    request.setId(REQUEST_FROM_DB);
                    request.setRestCallback(SyncLogHelper.this);
                    // Inside the anonymous task, this is the WeakAsyncTask, while the callback set
                    // above is the helper itself.
                    RestRequestManager.addRequest(request.call(), this);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object weakObject, Object o) {
                super.onPostExecute(weakObject, o);

            }
        });
    }
}
