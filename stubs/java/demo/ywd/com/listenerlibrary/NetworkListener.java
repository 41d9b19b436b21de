/*
 * Stand-in for the network-listener library demo.ywd.com.listenerlibrary (a local module, not served):
 * once init ran, each connectivity change calls the @Network methods of the registered observers whose
 * mark fits the new connection.
 */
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkListener extends BroadcastReceiver {
    private static final NetworkListener INSTANCE = new NetworkListener();
    private final List<Object> observers = new CopyOnWriteArrayList<>();
    private boolean listening;

    public static NetworkListener getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (!listening) {
            listening = true;
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void registerObserver(Object observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        NetType now = info == null || !info.isConnected() ? NetType.NONE
                : info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
        for (Object observer : observers) {
            for (Method method : observer.getClass().getMethods()) {
                Network mark = method.getAnnotation(Network.class);
                if (mark != null && (mark.netType() == NetType.AUTO || mark.netType() == now)) {
                    try {
                        method.invoke(observer, now);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(method + " must take one NetType", e);
                    }
                }
            }
        }
    }
}
