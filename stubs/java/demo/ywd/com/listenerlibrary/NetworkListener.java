// Stand-in for the ywd listenerlibrary's NetworkListener (demo.ywd.com.listenerlibrary, a module no
// registry serves): after init it follows the system's connectivity broadcasts and, on each change,
// calls every registered observer's @Network methods whose netType is the new NetType (or AUTO).
// Observers are held weakly; unRegisterObserver drops one.
package demo.ywd.com.listenerlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import demo.ywd.com.listenerlibrary.core.NetType;
import demo.ywd.com.listenerlibrary.core.Network;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class NetworkListener {

    private static final NetworkListener INSTANCE = new NetworkListener();
    private final Set<Object> observers = Collections.newSetFromMap(new WeakHashMap<>());
    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            post(netType(context));
        }
    };

    public static NetworkListener getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != this.context) {
            this.context = app;
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void registerObserver(Object observer) {
        observers.add(observer);
    }

    public void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    private static NetType netType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    private void post(NetType netType) {
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                Network mark = method.getAnnotation(Network.class);
                if (mark == null || (mark.netType() != NetType.AUTO && mark.netType() != netType)) {
                    continue;
                }
                try {
                    method.invoke(observer, netType);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method + " takes one NetType", e);
                }
            }
        }
    }
}
