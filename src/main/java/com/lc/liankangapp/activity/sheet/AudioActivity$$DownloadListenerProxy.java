/*
 * Forwards Aria download task callbacks to an AudioActivity: setListener stores the target, then
 * task start goes to start, running to taskStart, and completion to taskComplete.
 */
package com.lc.liankangapp.activity.sheet;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AudioActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private AudioActivity obj;

  @Override public void setListener(Object target) {
    obj = (AudioActivity) target;
  }

  @Override public void onTaskComplete(DownloadTask task) {
      obj.taskComplete(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
      obj.start(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
      obj.taskStart(task);
  }
}
