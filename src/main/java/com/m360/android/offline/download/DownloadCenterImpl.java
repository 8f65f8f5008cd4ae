/*
 * Implements DownloadCenter by passing each request to the part that owns it. Download, refresh
 * and status calls go through static helpers in DownloaderCalls with either the course or the
 * program downloader. Delete and cancel call a downloader directly, and subscriptions go to the
 * DownloadManager. Shared-mode sync pairs a begin call, which sets a pending count on the
 * notification handler, with per-id callbacks that DownloaderCalls.sharedModeCallback builds from
 * the handler's endSharedCourse or endSharedProgram.
 */
package com.m360.android.offline.download;

import com.m360.mobile.offline.core.entity.DownloadState;
import com.m360.mobile.offline.util.CannotBeDeletedException;
import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.downloaders.CourseDownloader;
import com.m360.android.offline.download.downloaders.ProgramDownloader;
import com.m360.android.offline.download.downloaders.Tracker;
import com.m360.android.offline.download.utils.DownloadCallback;
import com.m360.android.offline.download.utils.NotEnoughSpaceException;

import java.io.IOException;

import javax.inject.Inject;

public class DownloadCenterImpl implements DownloadCenter {

  public static final String TAG = "DownloadCenterImpl";

  /**
   * Shared with the shared-mode methods below, which both set and count down its shared counters.
   */
  private final GlobalDownloadNotificationHandler notificationHandler;
  private final DownloadManager downloadManager;
  private final CourseDownloader courseDownloader;
  private final ProgramDownloader programDownloader;

  @Inject
  public DownloadCenterImpl(
      GlobalDownloadNotificationHandler notificationHandler, DownloadManager downloadManager, CourseDownloader courseDownloader, ProgramDownloader programDownloader
  ) {
    this.notificationHandler = notificationHandler;
    this.downloadManager = downloadManager;
    this.courseDownloader = courseDownloader;
    this.programDownloader = programDownloader;
  }

  public void downloadProgram(
      String programId, Tracker tracker, boolean userInitiated
  ) throws NotEnoughSpaceException, IOException {
    // Course and program downloads use the same helper, and only the downloader passed in decides
    // which kind runs. Exceptions from the helper reach the caller unchanged.
    DownloaderCalls.download(programDownloader, programId, tracker, userInitiated);
  }

  public void downloadCourse(
      String courseId, Tracker tracker, boolean userInitiated
  ) throws IOException, NotEnoughSpaceException {
    DownloaderCalls.download(courseDownloader, courseId, tracker, userInitiated);
  }

  public void refreshProgram(String programId) {
    DownloaderCalls.refreshProgram(programDownloader, programId);
  }

  public void refreshCourse(String courseId) {
    DownloaderCalls.refreshCourse(courseDownloader, courseId);
  }

  public void deleteProgram(String programId) throws CannotBeDeletedException {
    // CannotBeDeletedException from the downloader propagates to the caller unchanged.
    programDownloader.delete(programId);
  }

  public void cancelCourseDownload(String courseId) {
    courseDownloader.cancel(courseId);
  }

  public void cancelProgramDownload(String programId) {
    programDownloader.cancel(programId);
  }

  @Override
  public void subscribeCourseSharedModeCallback(String id) {
    // The handler method is passed as a method reference, so the callback reaches the handler only
    // when DownloaderCalls invokes it.
    downloadManager.subscribe(id, DownloaderCalls.sharedModeCallback(notificationHandler::endSharedCourse));
  }

  @Override
  public void subscribeProgramSharedModeCallback(String id) {
    downloadManager.subscribe(id, DownloaderCalls.sharedModeCallback(notificationHandler::endSharedProgram));
  }

  @Override
  public void beginCourseSharedModeSync(int numberOfNeededDownload) {
    // With GlobalDownloadNotificationHandlerImpl this replaces the pending shared-course count
    // rather than adding to it.
    notificationHandler.addSharedCourses(numberOfNeededDownload);
  }

  @Override
  public void beginProgramSharedModeSync(int numberOfNeededDownload) {
    notificationHandler.addSharedProgram(numberOfNeededDownload);
  }

  @Override
  public void subscribe(String trackerId, DownloadCallback callback) {
    // Callbacks are keyed by tracker id in the DownloadManager, so the id given must match the
    // tracker used for the download.
    downloadManager.subscribe(trackerId, callback);
  }

  @Override
  public DownloadState getCourseDownloadStatus(String courseId) {
    // Status comes from the same helper for both kinds, given the course downloader here.
    return DownloaderCalls.getDownloadStatus(courseDownloader, courseId);
  }

  @Override
  public DownloadState getProgramDownloadStatus(String programId) {
    return DownloaderCalls.getDownloadStatus(programDownloader, programId);
  }
}
