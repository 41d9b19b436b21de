/*
 * Keeps one process-wide list of observer objects. On every connectivity broadcast it reads the
 * current NetType and calls, by reflection, each public method marked @NetWorkUtil whose netType
 * is AUTO or matches. init must run first: it stores the application context that
 * NetworkUtils.getNetType reads, and it registers the receiver.
 */
package com.solvefen.upgrade.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solvefen.upgrade.utils.NetType;
import com.solvefen.upgrade.utils.NetWorkUtil;
import com.solvefen.upgrade.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity changes and calls each registered observer's {@link NetWorkUtil} methods
 * with the new {@link NetType}.
 */
public class NetworkListener {

    private static final NetworkListener INSTANCE = new NetworkListener();
    /**
     * Observers are called in registration order; registerObserver refuses duplicates.
     */
    private final List<Object> observers = new ArrayList<>();
    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            post(NetworkUtils.getNetType());
        }
    };

    public static NetworkListener getInstance() {
        return INSTANCE;
    }

    /** The application context given to init, or null before it. */
    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        // Registers the receiver only when the application context changes, so repeated init calls
        // with the same app do not add a second receiver.
        if (app != this.context) {
            this.context = app;
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void registerObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    private void post(NetType netType) {
        // Iterates over a copy so an observer can register or unregister from inside its own
        // callback.
        for (Object observer : new ArrayList<>(observers)) {
            // getMethods returns public methods only, inherited ones included, so a non-public
            // annotated method is never called.
            for (Method method : observer.getClass().getMethods()) {
                NetWorkUtil mark = method.getAnnotation(NetWorkUtil.class);
                if (mark == null || (mark.netType() != NetType.AUTO && mark.netType() != netType)) {
                    continue;
                }
                try {
                    method.invoke(observer, netType);
                } catch (ReflectiveOperationException e) {
                    // A wrong parameter list and an exception thrown by the observer method itself
                    // both land here. They are rethrown unchecked on the broadcast's thread.
                    throw new IllegalStateException(method + " takes one NetType", e);
                }
            }
        }
    }
}
