package com.solvefen.upgrade.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solvefen.upgrade.UpgradeToolClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the package downloads of the UpgradeToolClients bound to it, one at a time, off the main
 * thread. A client that goes to the background also starts it, so it keeps running after the
 * client unbinds, until its downloads end.
 */
public class UpgradeService extends Service {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final IBinder binder = new LocalBinder();
    private int queued;

    public class LocalBinder extends Binder {
        public UpgradeService getService() {
            return UpgradeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /** Downloads the client's package, from the length already on disk when resume is set. */
    public synchronized void download(UpgradeToolClient client, boolean resume) {
        queued++;
        worker.execute(() -> {
            client.download(resume);
            synchronized (UpgradeService.this) {
                if (--queued == 0) {
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
