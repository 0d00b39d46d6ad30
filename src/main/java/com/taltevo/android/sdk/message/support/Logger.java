/*
 * Keeps an in-memory list of message logs capped at the newest 200. After each entry it posts a
 * MessageLogUpdateEvent on the default EventBus. The string-message level methods read the
 * log-enable flag from the app info provider, while the resource-id variants and the Throwable
 * variant have empty bodies.
 */
package com.taltevo.android.sdk.message.support;

import androidx.annotation.StringRes;

import com.taltevo.android.sdk.message.core.MessageApp;
import com.taltevo.android.sdk.message.core.MessageLog;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Logger {

    public static final List<MessageLog> mLogs = new ArrayList<>();

    public static boolean checkLogEnable() {
        // The flag is read from MessageApp's app info provider on every call, so that provider
        // must be available whenever a string level method runs.
        return MessageApp.getAppInfoProvider().isLogEnable();
    }

    public static void v(String tag, @StringRes int resId) {}

    public static void v(String tag, String message) {
        checkLogEnable();
    }

    public static void d(String tag, @StringRes int resId) {}

    public static void d(String tag, String message) {
        checkLogEnable();
    }

    public static void i(String tag, @StringRes int resId) {}

    public static void i(String tag, String message) {
        checkLogEnable();
    }

    public static void w(String tag, @StringRes int resId) {}

    public static void w(String tag, String message) {
        checkLogEnable();
    }

    public static void e(String tag, @StringRes int resId) {}

    public static void e(String tag, String message) {
        checkLogEnable();
    }

    public static void e(String tag, String message, Throwable t) {}

    public static void addMessageLog(String s) {
        // Locking on the shared list serialises adding and trimming; other code that reads mLogs
        // needs the same lock to see a consistent list.
        synchronized (mLogs) {
            mLogs.add(new MessageLog(s));

            // For example, the 201st add makes the size 201, so the copy takes indices 1 to 200,
            // drops the single oldest entry and leaves 200.
            if (mLogs.size() > 200) {
                // copy the newest 200 entries before clearing the backing list
                List<MessageLog> temp = new ArrayList<>(mLogs.subList(mLogs.size() - 200, mLogs.size()));
                mLogs.clear();
                mLogs.addAll(temp);
            }

            // The event is posted inside the lock after every add, including adds that trimmed, so
            // subscribers delivered on the posting thread run while mLogs is locked.
            EventBus.getDefault().post(new MessageLogUpdateEvent());
        }
    }

}
