/*
 * Serves as both the completion listener and the failure listener of a Play services task. The id
 * given at construction picks which callback logs; with any other id, both callbacks stay silent.
 */
package listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

/**
 * Listeners of the settings screen's start-up task: id 3 logs its completion, id 4 its failure.
 */
public final class TaskListeners implements OnCompleteListener<Object>, OnFailureListener {
  public final int id;

  public TaskListeners(int id) {
    this.id = id;
  }

  @Override
  public final void onComplete(Task<Object> task) {
    if (id == 3) {
      // isSuccessful is false for a task that failed or was cancelled.
      Timber.d("Start-up task completed, successful: %s", task.isSuccessful());
    }
  }

  @Override
  public final void onFailure(Exception e) {
    if (id == 4) {
      Timber.e(e, "Start-up task failed");
    }
  }
}
