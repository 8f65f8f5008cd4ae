/*
 * Keeps app-wide download counters and turns them into one system notification. Callers register
 * work with the add methods and addLength, then report finished bytes through endLength. Each
 * change calls updateUI, which shows a progress bar while bytes are pending, and a done or
 * done-with-error notice once the byte total is zero. When finished bytes reach the total, all
 * item and byte counters reset. Shared-mode counters are set by the two shared add methods and
 * counted down by the end methods, with an "updated" notice when one reaches zero while the other
 * is already zero.
 */
package com.m360.android.offline.download;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.utils.notification.NotificationCenter;
import com.m360.android.offline.R;
import com.m360.mobile.util.log.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives every injection site one shared set of counters, so they all feed the same
 * notification.
 */
@Singleton
public class GlobalDownloadNotificationHandlerImpl implements GlobalDownloadNotificationHandler {

  public static final String TAG = "GlobalDownloadNotif";
  /**
   * endLength takes byteCountLock and then countLock, so any new code that takes both must take
   * them in that order.
   */
  private final Object byteCountLock = new Object();
  private final Object countLock = new Object();
  private int nbProgram = 0;
  private int nbCourse = 0;
  private int nbElement = 0;
  private long totalByteToDownload, totalByteDownloaded;
  private boolean displayError = false;
  /**
   * Static, so these counts are shared by every instance, unlike the other counters.
   */
  private static int sharedCourseNumber, sharedProgramNumber;
  private final Object sharedLock = new Object();
  private final ResourcesRepository resourcesRepository;
  private final NotificationCenter notificationCenter;

  @Inject
  public GlobalDownloadNotificationHandlerImpl(
      ResourcesRepository resourcesRepository, NotificationCenter notificationCenter
  ) {
    this.resourcesRepository = resourcesRepository;
    this.notificationCenter = notificationCenter;
  }

  @Override
  public void addProgram() {
    // Any new item clears an earlier error, so the next finish shows the normal notice.
    displayError = false;
    synchronized (countLock) {
      nbProgram++;
    }
    this.updateUI();
  }

  @Override
  public void addCourse() {
    displayError = false;
    synchronized (countLock) {
      nbCourse++;
    }
    this.updateUI();
  }

  @Override
  public void addCourseElement() {
    displayError = false;
    synchronized (countLock) {
      nbElement++;
    }
    this.updateUI();
  }

  @Override
  public void addLength(long length, String debugLabel) {
    Logger.INSTANCE.e(TAG, debugLabel + " adding length " + length);
    synchronized (byteCountLock) {
      totalByteToDownload += length;
    }
    this.updateUI();
  }

  @Override
  public void endLength(long length, String debugLabel) {
    Logger.INSTANCE.e(TAG, debugLabel + " ending length " + length);
    synchronized (byteCountLock) {
      totalByteDownloaded += length;
      // Example: addLength(500) then addLength(300) gives a total of 800. endLength(500) leaves
      // 500 of 800 and shows progress; endLength(300) reaches 800 and resets everything to zero,
      // and updateUI then shows the finished notice.
      if (totalByteDownloaded >= totalByteToDownload) {
        // countLock is needed as well because the reset also clears the item counts.
        synchronized (countLock) {
          this.reinitHandler();
        }
      }
    }
    this.updateUI();
  }


  /**
   * Leaves displayError and the shared-mode counters as they are.
   */
  private void reinitHandler() {
    totalByteDownloaded = 0;
    totalByteToDownload = 0;
    nbProgram = 0;
    nbCourse = 0;
    nbElement = 0;
  }

  private void updateUI() {
    Logger.INSTANCE.e(
        TAG,
        totalByteDownloaded + "/" + totalByteToDownload
            + ", " + nbProgram + " parcours"
            + ", " + nbCourse + " cours"
            + ", " + nbElement + " activités"
    );
    // A zero total also holds before any addLength, so an add call alone already leads to the
    // finished notice.
    if (totalByteToDownload == 0) {
      if (displayError) {
        this.popFinishedWithError();
      } else {
        this.popFinish();
      }
    } else {
      // Scale the byte counts down until they fit in an int
      int divVal = 1;
      while (divVal < 10000001) {
        try {
          this.popState(this.safeLongToInt(this.totalByteToDownload / divVal),
              this.safeLongToInt(this.totalByteDownloaded / divVal));
          break;
        } catch (Exception e) {
          divVal = divVal * 10;
        }
      }
    }
  }

  /**
   * Throws a checked Exception that serves only as the signal for the scaling loop in updateUI to
   * try a larger divisor.
   */
  private int safeLongToInt(long l) throws Exception {
    if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
      throw new Exception(
          l + " cannot be cast to int without changing its value.");
    }
    return (int) l;
  }

  private void popFinish() {
    String title = resourcesRepository.getString(R.string.title_downloading);
    String text = resourcesRepository.getString(R.string.download_done);
    // The old notification is cancelled first so that the finished notice replaces the progress
    // bar.
    notificationCenter.cancelDownloadNotification();
    notificationCenter.showDownloadNotification(title, text);
  }

  private void popFinishedWithError() {
    // The title reuses the "done" string, and only the body text marks the error.
    String title = resourcesRepository.getString(R.string.download_done);
    String text = resourcesRepository.getString(R.string.error_download_done);
    notificationCenter.cancelDownloadNotification();
    notificationCenter.showDownloadNotification(title, text);
  }

  private void popState(int max, int progress) {
    String title = resourcesRepository.getString(R.string.title_downloading);
    // Each count is passed twice: once to choose the plural form and once as the format argument.
    String program =
        resourcesRepository.getQuantityString(
            R.plurals.conjugated_programs, nbProgram, nbProgram);
    String course =
        resourcesRepository
            .getQuantityString(R.plurals.conjugated_course, nbCourse, nbCourse);
    String element =
        resourcesRepository.getQuantityString(R.plurals.conjugated_elements, nbElement,
            nbElement);
    String text = program + ", " + course + ", " + element;
    notificationCenter.showDownloadProgressNotification(title, text, max, progress, false);
  }

  public void addSharedCourses(int sharedCourseNumber) {
    synchronized (sharedLock) {
      // Assigns rather than adds, so a second call before the countdown ends discards the earlier
      // count.
      GlobalDownloadNotificationHandlerImpl.sharedCourseNumber = sharedCourseNumber;
    }
  }

  public void endSharedCourse() {
    synchronized (sharedLock) {
      // Only the step from 1 to 0 can notify, and only if the program count is already 0. At 0 or
      // below the call does nothing.
      if (sharedCourseNumber > 1) {
        sharedCourseNumber--;
      } else if (sharedCourseNumber == 1) {
        sharedCourseNumber = 0;
        if (sharedProgramNumber == 0) {
          this.showOfflineModulesUpdatedNotification();
        }
      }
    }
  }

  public void addSharedProgram(int sharedProgramNumber) {
    synchronized (sharedLock) {
      GlobalDownloadNotificationHandlerImpl.sharedProgramNumber = sharedProgramNumber;
    }
  }

  public void endSharedProgram() {
    synchronized (sharedLock) {
      if (sharedProgramNumber > 1) {
        sharedProgramNumber--;
      } else if (sharedProgramNumber == 1) {
        // Mirrors endSharedCourse: the notice fires only once both counts are zero.
        sharedProgramNumber = 0;
        if (sharedCourseNumber == 0) {
          this.showOfflineModulesUpdatedNotification();
        }
      }
    }
  }

  public void error() {
    this.displayError = true;
    synchronized (sharedLock) {
      // Setting both counts to -1 stops the end methods from counting down or notifying until a
      // new count is set.
      sharedCourseNumber = -1;
      sharedProgramNumber = -1;
    }
    // With no bytes pending, this refresh shows the done-with-error notice.
    this.updateUI();
  }

  @Override
  public void debugNotification(String value) {
    // The title is a fixed literal rather than a resource string.
    notificationCenter.showDownloadDebugNotification("Download Debug", value);
  }

  private void showOfflineModulesUpdatedNotification() {
    String title = resourcesRepository.getString(R.string.download_done);
    final String text = resourcesRepository.getString(R.string.offline_mode_modules_updated_alert);
    notificationCenter.showDownloadNotification(title, text);
  }
}
