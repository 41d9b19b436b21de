/*
 * Controls one package download and its installation. start or resume binds UpgradeService, or
 * reuses it once bound, and the service calls download on its worker thread. download streams the
 * URL into the storage path, records the full size in SpUtils, and reports each outcome to the
 * main thread through post. pause and cancel only change the volatile state; the transfer loop and
 * stopped() notice the change between reads. install compares the file length with the recorded
 * size before opening the system installer.
 */
package com.solvefen.upgrade;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.solvefen.upgrade.listener.AbstractOnDownloadListener;
import com.solvefen.upgrade.listener.OnConnectListener;
import com.solvefen.upgrade.listener.OnInstallListener;
import com.solvefen.upgrade.model.bean.UpgradeOptions;
import com.solvefen.upgrade.service.UpgradeService;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.UpgradeUtil;
import com.solvefen.upgrade.utils.base.UpgradeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one package (options.url to options.storagePath) through UpgradeService and installs
 * it. Listeners are called on the main thread; download progress as (total, downloaded).
 */
public class UpgradeToolClient {

    /**
     * State starts at IDLE and moves to RUNNING. From there it goes to PAUSED, CANCELLED, DONE or
     * ERROR, and run() can return it to RUNNING from any of these.
     */
    private static final int IDLE = 0, RUNNING = 1, PAUSED = 2, CANCELLED = 3, DONE = 4, ERROR = 5;
    /** SpUtils key prefix of the size the server gave for a package file. */
    private static final String SERVED_SIZE = "UPGRADE_SERVED_SIZE_";

    private final Context context;
    private final UpgradeOptions options;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Declared volatile because download() reads it on the service's worker thread while pause and
     * cancel write it from the caller's thread.
     */
    private volatile int state = IDLE;
    private boolean connected;
    private boolean bound;
    /**
     * Holds the start-or-resume choice until onServiceConnected can hand the job to the service.
     */
    private boolean resumeOnConnect;
    private UpgradeService service;
    private AbstractOnDownloadListener onDownloadListener;
    private OnInstallListener onInstallListener;
    private OnConnectListener onConnectListener;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof UpgradeService.LocalBinder)) {
                return;
            }
            service = ((UpgradeService.LocalBinder) binder).getService();
            if (onConnectListener != null) {
                onConnectListener.onConnected();
            }
            // The pending job is started only if no pause or cancel arrived while the bind was
            // outstanding.
            if (state == RUNNING) {
                service.download(UpgradeToolClient.this, resumeOnConnect);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            if (onConnectListener != null) {
                onConnectListener.onDisconnected();
            }
        }
    };

    private UpgradeToolClient(Context context, UpgradeOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        // SpUtils must be initialised before install or download read or write the served size.
        SpUtils.getInstance().init(context);
    }

    public static UpgradeToolClient add(Context context, UpgradeOptions options) {
        return new UpgradeToolClient(context, options);
    }

    public void setOnDownloadListener(AbstractOnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public void setOnInstallListener(OnInstallListener onInstallListener) {
        this.onInstallListener = onInstallListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }

    /** Downloads the package from its first byte. */
    public void start() {
        run(false);
    }

    /** Goes on from the length of the file on disk. */
    public void resume() {
        run(true);
    }

    private void run(boolean resume) {
        if (state == RUNNING) {
            return;
        }
        state = RUNNING;
        // connected only records that a start was requested; remove() clears it.
        connected = true;
        if (service != null) {
            service.download(this, resume);
            return;
        }
        resumeOnConnect = resume;
        // bindService is called only once. A second run before the connection arrives just updates
        // resumeOnConnect.
        if (!bound) {
            bound = context.bindService(new Intent(context, UpgradeService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Stops the download; the partial file stays for resume. */
    public void pause() {
        if (state == RUNNING) {
            state = PAUSED;
            // Without a service, no download loop exists to report the pause, so it is reported
            // here.
            if (service == null) {
                post(() -> onDownloadListener.onDownloadPause());
            }
        }
    }

    /** Stops the download and deletes its unfinished file. */
    public void cancel() {
        int was;
        // The read and the write happen together under the lock, so a cancel cannot fall between
        // download's last stop check and its switch to DONE, which runs under the same lock.
        synchronized (this) {
            was = state;
            state = CANCELLED;
        }
        if (was == RUNNING && service != null) {
            return; // the running download sees it, deletes the file and reports
        }
        // From IDLE or DONE nothing is deleted or reported, so a finished package file is kept.
        if (was == RUNNING || was == PAUSED || was == ERROR) {
            new File(options.getStoragePath()).delete();
            post(() -> onDownloadListener.onDownloadCancel());
        }
    }

    /** Lets the download go on in the service after this client is removed. */
    public void backstage() {
        // Starting the service, and not only binding it, keeps it alive after remove() unbinds.
        // UpgradeService stops itself once its queue of jobs empties.
        context.startService(new Intent(context, UpgradeService.class));
    }

    /** Forgets the listeners and unbinds from the service. */
    public void remove() {
        onDownloadListener = null;
        onInstallListener = null;
        onConnectListener = null;
        connected = false;
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Checks the file against the served size, then hands it to the system installer. */
    public void install() {
        File file = new File(options.getStoragePath());
        if (onInstallListener != null) {
            onInstallListener.onInstallValidate();
        }
        // Fails when the file is missing or its length differs from the size download stored.
        // getLong returns 0 for a path that never had a size stored.
        if (!file.isFile() || file.length() != SpUtils.getInstance().getLong(SERVED_SIZE + file.getPath())) {
            if (onInstallListener != null) {
                onInstallListener.onInstallError(new UpgradeException(UpgradeException.ERROR_CODE_PACKAGE_INVALID));
            }
            return;
        }
        if (onInstallListener != null) {
            onInstallListener.onInstallStart();
        }
        UpgradeUtil.installApk(context, file.getPath());
    }

    /** Starts the app again from its launcher activity. */
    public void reboot() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // discards the current task so the launcher activity starts fresh.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /** The transfer, run on UpgradeService's thread. */
    public void download(boolean resume) {
        File file = new File(options.getStoragePath());
        // A pause or cancel made before the worker picked up this job is reported here, and
        // nothing is fetched.
        if (stopped(file)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            // Resuming continues from the bytes already on disk: a 3,000,000-byte partial file
            // sends "Range: bytes=3000000-".
            long downloaded = resume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(options.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server ignored the range and is sending the whole file. The
                // count therefore restarts, and the stream below opens with append false,
                // overwriting the file.
                downloaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // 416 (range not satisfiable) is reported as an invalid package; any other code is
                // reported as a network error.
                throw new UpgradeException(code == 416 ? UpgradeException.ERROR_CODE_PACKAGE_INVALID : UpgradeException.ERROR_CODE_NETWORK);
            }
            long length = connection.getContentLengthLong();
            // Total is the full file size: 3,000,000 bytes on disk plus a 2,000,000-byte body
            // gives 5,000,000. It is -1 when the server sends no length.
            long total = length < 0 ? -1 : downloaded + length;
            // Stored before the transfer so install has a size to compare against. An unknown
            // length is replaced by the actual byte count on completion.
            SpUtils.getInstance().putLong(SERVED_SIZE + file.getPath(), total);
            post(() -> onDownloadListener.onDownloadStart());
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, downloaded > 0)) {
                byte[] buffer = new byte[8192];
                // stopped(null) only reads the state, so a pause or cancel ends the loop after the
                // current 8192-byte chunk without reporting it. The check after the loop does the
                // reporting.
                for (int n; !stopped(null) && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // Progress is posted only when the whole percent changes, and the first chunk
                    // always posts because percent starts at -1. With a total of 5,000,000, going
                    // from 3,000,000 to 3,008,192 stays at 60 and posts nothing.
                    if (total > 0 && downloaded * 100 / total != percent) {
                        percent = (int) (downloaded * 100 / total);
                        long done = downloaded;
                        post(() -> onDownloadListener.onDownloadProgress(total, done));
                    }
                }
            }
            // Shares the lock with cancel, so the final stop check and the move to DONE happen as
            // one step.
            synchronized (this) {
                if (stopped(file)) {
                    return;
                }
                // A stream that ends before the expected total becomes a network error. The short
                // file stays on disk for resume.
                if (total >= 0 && downloaded != total) {
                    throw new UpgradeException(UpgradeException.ERROR_CODE_NETWORK);
                }
                if (total < 0) {
                    SpUtils.getInstance().putLong(SERVED_SIZE + file.getPath(), downloaded);
                }
                state = DONE;
            }
            post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException e) {
            state = ERROR;
            // UpgradeException is a kind of IOException, so it lands here with its own code kept.
            // Any other I/O failure is reported as a network error.
            UpgradeException error = e instanceof UpgradeException ? (UpgradeException) e : new UpgradeException(UpgradeException.ERROR_CODE_NETWORK);
            post(() -> onDownloadListener.onDownloadError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether pause or cancel stopped the download; with a file, reports it (cancel deletes the file). */
    private boolean stopped(File file) {
        int now = state;
        if (now == RUNNING || file == null) {
            return now != RUNNING;
        }
        // Other non-running states, such as IDLE, DONE or ERROR, also count as stopped but report
        // nothing.
        if (now == CANCELLED) {
            file.delete();
            post(() -> onDownloadListener.onDownloadCancel());
        } else if (now == PAUSED) {
            post(() -> onDownloadListener.onDownloadPause());
        }
        return true;
    }

    /** Runs a listener call on the main thread, unless the listeners were removed by then. */
    private void post(Runnable call) {
        // The check runs on the main thread when the call is delivered. Only onDownloadListener is
        // checked, because every posted call goes through it.
        main.post(() -> {
            if (onDownloadListener != null) {
                call.run();
            }
        });
    }
}
