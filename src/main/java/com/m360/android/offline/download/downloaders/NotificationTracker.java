/*
 * A Tracker that also drives a NotificationTypeWrapper. The wrapper is started when the tracker is
 * built and ended after the base class handles a finish or a failure.
 */
package com.m360.android.offline.download.downloaders;

import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.notification.NotificationTypeWrapper;

public class NotificationTracker extends Tracker{

    private final NotificationTypeWrapper wrapper;

    public NotificationTracker(String url, DownloadManager downloadManager, NotificationTypeWrapper wrapper) {
        super(url, downloadManager);
        this.wrapper = wrapper;
        wrapper.start();
    }

    @Override
    protected void finished() {
        super.finished();
        wrapper.end();
    }

    @Override
    protected void failed(Exception error) {
        super.failed(error);
        wrapper.end();
    }

    @Override
    public String toString() {
        // Shows the wrapper's text and the size of guysToBeNotified.
        return wrapper.toString() + "\n      parents :[" + guysToBeNotified.size() + "]";
    }
}
