package task;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The settings screen's start-up work: loads the stored preferences off the main thread with the
 * application's context.
 */
public final class TaskSource {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private final Executor executor = Executors.newSingleThreadExecutor();
    private Context context;

    private Companion() {
    }

    /** Called by the application once it is created. */
    public final void attach(Context context) {
      this.context = context.getApplicationContext();
    }

    public final Task<Map<String, ?>> createTask() {
      final Context context = this.context;
      return Tasks.call(executor, () -> PreferenceManager.getDefaultSharedPreferences(context).getAll());
    }
  }
}
