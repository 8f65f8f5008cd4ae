/*
 * Tracks completion of a tree of downloads: a tracker counts its running children and, when the
 * count reaches zero, tells each parent tracker that one child finished and reports its id to the
 * download manager. A failure sets the error flag, passes to each parent and is reported to the
 * manager; an errored tracker then ignores child counts and completions. The count must be set
 * before any child reports back.
 */
package com.m360.android.offline.download.downloaders;

import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.mobile.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Tracker {
    public static final String TAG = "Tracker";
    protected final DownloadManager downloadCenterImpl;
    protected final String id;
    protected int nbRunningChild;
    protected List<Tracker> guysToBeNotified = new CopyOnWriteArrayList<>();
    protected boolean error = false;
    private boolean computingChildNumber = true;

    public Tracker(String id, DownloadManager downloadCenterImpl) {
        this.id = id;
        this.downloadCenterImpl = downloadCenterImpl;
    }

    /**
     * A count of zero finishes at once, so a tracker with no children still notifies its parents
     * and the manager.
     */
    void setRunningChildNumber(int children) {
        if (error) {
            return;
        }
        computingChildNumber = false;
        nbRunningChild = children;
        if (nbRunningChild == 0) {
            finished();
        }
    }

    public String getId() {
        return id;
    }

    public void addFatherTracker(Tracker guyToBeNotified) {
        if (guyToBeNotified != null) {
            this.guysToBeNotified.add(guyToBeNotified);
        }
        Logger.INSTANCE.i(TAG, id + " addFatherTracker : guysToBeNotified.size()=" + guysToBeNotified.size());
    }

    void childHasFinished() {
        // A child reporting before setRunningChildNumber has run throws, since the count is not
        // yet known.
        if (computingChildNumber) {
            throw new IllegalStateException();
        }
        if (error) {
            return;
        }
        nbRunningChild--;
        Logger.INSTANCE.i(TAG, id + " childHasFinished(), children remaining : " + nbRunningChild);
        if (nbRunningChild <= 0) {
            finished();
        }
    }

    protected void finished() {
        Logger.INSTANCE.i(TAG, id + " nbRunningChild == 0, everybody has finished");
        for (Tracker t : guysToBeNotified) {
            t.childHasFinished();
        }
        downloadCenterImpl.hasFinished(id);
    }

    void oneHasFailed(Exception e) {
        if (error) {
            return;
        }
        // The flag is set before propagating, so a second failure reaching this tracker through
        // another child stops here.
        error = true;
        failed(e);
    }

    protected void failed(Exception e) {
        for (Tracker t : guysToBeNotified) {
            t.oneHasFailed(e);
        }
        downloadCenterImpl.hasFailed(id, e);
    }
}
