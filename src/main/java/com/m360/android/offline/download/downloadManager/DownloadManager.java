package com.m360.android.offline.download.downloadManager;

import com.m360.android.offline.download.downloaders.Tracker;
import com.m360.android.offline.download.utils.DownloadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public interface DownloadManager {

    /***
     * Should be used when a download has finished (meaning it has finished downloading all its media)
     *
     * It will only execute callbacks related to the videoUrl
     * @param videoUrl, the download videoUrl
     */
    void hasFinished(String videoUrl);

    /**
     * Removes the download from the current downloads and drops all its callbacks, then reports
     * the error to each callback still reachable.
     */
    void hasFailed(String videoUrl, Exception error);

    /**
     * Same cleanup as a failure, but callbacks receive cancel instead of error.
     */
    void hasBeenCancelled(String videoUrl);

    /**
     * Object used to lock currentDownloads HashMap
     */
    Object getCurrentDownloadLock();

    /**
     * The returned map is the live one, so callers must hold getCurrentDownloadLock() while
     * reading or changing it.
     */
    HashMap<String, Tracker> getCurrentDownloads();

    void addDownloadTrackerSynchronized(String videoUrl, Tracker downloadTracker);

    /**
     * Returns the removed tracker, or null if none was registered for videoUrl.
     */
    Tracker removeDownloadTracker(String videoUrl);

    /***
     * It returns true if video is currently being downloading,
     * and then it adds the fatherTracker to the list of father trackers
     *
     * @param videoUrl video to check
     */
    boolean isAlreadyDownloading(String videoUrl, Tracker fatherTracker);

    /**
     * Reads the map without taking the lock, so callers needing a consistent answer must hold
     * getCurrentDownloadLock().
     */
    boolean isAlreadyDownloading(String videoUrl);

    HashMap<String, List<WeakReference<DownloadCallback>>>  getStatusCallbackHashMap();

    /**
     * Callbacks are held weakly, so a callback with no other strong reference may be dropped
     * before it is notified.
     */
    void subscribe(String videoUrl, DownloadCallback callback);

    void startDownload(String videoUrl, Tracker tracker, DownloadCallback callback);
}
