/*
 * Keeps one shared registry of in-progress downloads, keyed by video URL: currentDownloads maps
 * each URL to its Tracker, and statusCallbackHashMap maps it to weakly held DownloadCallbacks.
 * startDownload stores the tracker, subscribes the caller's callback and fires started, all while
 * holding currentDownloadLock. Later, hasFinished, hasFailed or hasBeenCancelled clears both maps
 * for that URL and notifies the callbacks that are still reachable. A second request for a URL
 * that is already present can join the running tracker through isAlreadyDownloading instead of
 * starting again. Most changes to either map post a debug notification that lists both maps, when
 * download logging is on.
 */
package com.m360.android.offline.download.downloadManager;

import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloaders.Tracker;
import com.m360.android.offline.download.utils.DownloadCallback;
import com.m360.mobile.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManagerImpl implements DownloadManager {

    private static final String TAG = "DownloadManagerImpl";
    /**
     * Shared instance; the handler and debug repository passed on the first getInstance call stay
     * in use for as long as it lives.
     */
    private static DownloadManager instance = null;
    /**
     * Guards currentDownloads; getCurrentDownloadLock hands it out so other code can group several
     * map operations under the same lock.
     */
    private final Object currentDownloadLock = new Object();

    private HashMap<String, Tracker> currentDownloads;
    /**
     * Callbacks are held through WeakReference, so a subscription does not keep its callback
     * reachable; a collected callback is skipped when notifying.
     */
    private HashMap<String, List<WeakReference<DownloadCallback>>> statusCallbackHashMap;

    private GlobalDownloadNotificationHandler handler;
    private DebugRepository debugRepository;


    /**
     * The arguments matter only on the first call; later calls return the existing instance and
     * ignore them.
     */
    public static DownloadManager getInstance(GlobalDownloadNotificationHandler handler, DebugRepository debugRepository) {
        if(instance == null) {
            instance = new DownloadManagerImpl(handler, debugRepository);
        }
        return instance;
    }

    private DownloadManagerImpl(GlobalDownloadNotificationHandler handler, DebugRepository debugRepository) {
        currentDownloads = new HashMap<>();
        statusCallbackHashMap = new HashMap<>();
        this.handler = handler;
        this.debugRepository = debugRepository;
    }

    /**
     * The dump is built only when debugRepository reports download logging enabled, so the string
     * work is skipped otherwise.
     */
    private void displayDebugNotification() {
        if (debugRepository.isDownloadLogEnabled()) {
            handler.debugNotification(toLogMessage());
        }
    }

    /**
     * Writes each tracker as "url : tracker text" on its own line. Under "Download Callbacks :" it
     * then writes each URL with the size of its callback list, or "empty" when the value is null;
     * references whose callback was collected are still counted.
     */
    private String toLogMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("Current Downloads : \n");
        for (Map.Entry<String, Tracker> entry : currentDownloads.entrySet()) {
            builder.append(entry.getKey());
            builder.append(" : ");
            builder.append(entry.getValue().toString());
            builder.append("\n");
        }

        builder.append("\nDownload Callbacks :");
        for (Map.Entry<String, List<WeakReference<DownloadCallback>>> entry : statusCallbackHashMap.entrySet()) {
            builder.append("\n");
            builder.append(entry.getKey());
            builder.append(" : ");
            builder.append(entry.getValue() != null ? entry.getValue().size() : "empty");
        }

        return builder.toString();
    }

    public Object getCurrentDownloadLock() {
        return currentDownloadLock;
    }

    /**
     * Returns the live map, not a copy, so changes made through it also skip the debug
     * notification.
     */
    public HashMap<String, Tracker> getCurrentDownloads() {
        return currentDownloads;
    }

    /**
     * The put happens under currentDownloadLock; a tracker already stored for the same URL is
     * replaced.
     */
    public void addDownloadTrackerSynchronized(String videoUrl, Tracker downloadTracker) {
        synchronized (currentDownloadLock) {
            addDownloadTracker(videoUrl, downloadTracker);
        }
        displayDebugNotification();
    }

    /**
     * Takes no lock itself; both callers here already hold currentDownloadLock when they call it.
     */
    private void addDownloadTracker(String videoUrl, Tracker downloadTracker) {
        currentDownloads.put(videoUrl, downloadTracker);
        displayDebugNotification();
    }

    /**
     * Returns the removed tracker, or null if the URL had none.
     */
    public Tracker removeDownloadTracker(String videoUrl) {
        Tracker tracker = currentDownloads.remove(videoUrl);
        displayDebugNotification();
        return tracker;
    }

    /**
     * Under the lock, a URL that is already present has fatherTracker passed to its stored
     * tracker's addFatherTracker; a null fatherTracker is only logged, and the method still
     * returns true. On false nothing is registered, so the caller must start the download itself.
     */
    public boolean isAlreadyDownloading(String videoUrl, Tracker fatherTracker) {
        synchronized (currentDownloadLock) {
            if(isAlreadyDownloading(videoUrl)) {
                if(fatherTracker != null) {
                    Tracker downloadTracker = currentDownloads.get(videoUrl);
                    downloadTracker.addFatherTracker(fatherTracker);
                }
                else {
                    Logger.INSTANCE.e(TAG, "isAlreadyDownloding() : fatherTracker == null");
                }
                return true;
            }
        }
        return false ;
    }

    /**
     * A plain lookup with no locking of its own; the two-argument overload calls it inside the
     * lock.
     */
    public boolean isAlreadyDownloading(String videoUrl) {
        return currentDownloads.containsKey(videoUrl);
    }

    public HashMap<String, List<WeakReference<DownloadCallback>>> getStatusCallbackHashMap() {
        return statusCallbackHashMap;
    }


    /**
     * Creates the URL's list on first use. Subscribing the same callback twice adds two
     * references, so it is notified twice.
     */
    public void subscribe(String videoUrl, DownloadCallback callback) {
        if(!statusCallbackHashMap.containsKey(videoUrl)) {
            statusCallbackHashMap.put(videoUrl, new ArrayList<>());
        }

        List<WeakReference<DownloadCallback>> callbackList = statusCallbackHashMap.get(videoUrl);
        callbackList.add(new WeakReference<>(callback));
        displayDebugNotification();
    }

    /**
     * Returns the removed list, or null if nothing was subscribed for the URL.
     */
    private List<WeakReference<DownloadCallback>> removeDownloadCallbacks(String videoUrl) {
        List<WeakReference<DownloadCallback>> removed = statusCallbackHashMap.remove(videoUrl);
        displayDebugNotification();
        return removed;
    }

    /**
     * The tracker is stored before subscribing and firing started, and the whole sequence holds
     * the lock. The two-argument isAlreadyDownloading therefore sees either no entry or a fully
     * registered one. started runs on every live callback for the URL, including earlier
     * subscribers, while the lock is still held.
     */
    public void startDownload(String videoUrl, Tracker tracker, DownloadCallback callback) {
        synchronized (currentDownloadLock) {
            addDownloadTracker(videoUrl, tracker);
            subscribe(videoUrl, callback);
            hasStarted(videoUrl);
        }
    }

    /**
     * A missing or empty list runs no callback; references whose target was collected are skipped.
     */
    private void hasStarted(String videoUrl) {
        List<WeakReference<DownloadCallback>> statusCallbacks = statusCallbackHashMap.get(videoUrl);
        if(statusCallbacks != null && !statusCallbacks.isEmpty()) {
            for(WeakReference<DownloadCallback> callbackWeakReference : statusCallbacks) {
                if(callbackWeakReference.get() != null) {
                    callbackWeakReference.get().started(videoUrl);
                }
            }
        }
    }

    /**
     * Both map entries are removed before any callback runs. A callback that subscribes again
     * during error therefore lands in a fresh list, and a repeated call finds nothing to notify.
     * The log shows the list size or "null".
     */
    public void hasFailed(String videoUrl, Exception error) {
        currentDownloads.remove(videoUrl);

        List<WeakReference<DownloadCallback>> statusCallbacks = statusCallbackHashMap.remove(videoUrl);
        Logger.INSTANCE.w(TAG, "hasFailed(" + videoUrl + "), statusCallbacks.size()="
                + (statusCallbacks == null ? "null" : statusCallbacks.size()));

        if(statusCallbacks != null) {
            for(WeakReference<DownloadCallback> callbackWeakReference : statusCallbacks) {
                if(callbackWeakReference.get() != null) {
                    callbackWeakReference.get().error(error, videoUrl);
                }
            }
        }
    }

    /**
     * Same clean-up order as hasFailed, but each live callback receives cancel.
     */
    public void hasBeenCancelled(String videoUrl) {
        currentDownloads.remove(videoUrl);

        List<WeakReference<DownloadCallback>> statusCallbacks = statusCallbackHashMap.remove(videoUrl);
        Logger.INSTANCE.w(TAG, "hasBeenCancelled(" + videoUrl + "), statusCallbacks.size()="
                + (statusCallbacks == null ? "null" : statusCallbacks.size()));

        if(statusCallbacks != null) {
            for(WeakReference<DownloadCallback> callbackWeakReference : statusCallbacks) {
                if(callbackWeakReference.get() != null) {
                    callbackWeakReference.get().cancel(videoUrl);
                }
            }
        }
    }

    /**
     * Same clean-up order as hasFailed; each live callback receives finished, and the log still
     * uses warning level.
     */
    public void hasFinished(String videoUrl) {
        currentDownloads.remove(videoUrl);

        List<WeakReference<DownloadCallback>> statusCallbacks = statusCallbackHashMap.remove(videoUrl);
        Logger.INSTANCE.w(TAG, "hasFinished(" + videoUrl + "), statusCallbacks.size()="
                + (statusCallbacks == null ? "null" : statusCallbacks.size()));

        if(statusCallbacks != null) {
            for(WeakReference<DownloadCallback> callbackWeakReference : statusCallbacks) {
                if(callbackWeakReference.get() != null) {
                    callbackWeakReference.get().finished(videoUrl);
                }
            }
        }
    }
}
