/*
 * Settings screen built on the base activity's layout and background fragment: it attaches
 * main-thread listeners to a newly created task and puts a SettingsFragment in the fragment
 * container on first creation.
 */
package sk.quarofen.colorsandgradientswp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.jvm.internal.Intrinsics;

import listener.TaskListeners;

import task.TaskSource;

import android.os.Bundle;

import java.util.concurrent.Executor;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sk.quarofen.colorsandgradientswp.fragment.SettingsFragment;

public final class SettingsActivity extends Hilt_SettingsActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first, so the base class has already set the content view that holds
    // R.id.fragmentContainer.
    super.onCreate(savedInstanceState);
    // Attach completion and failure listeners to the task.
    Task task = TaskSource.Companion.createTask();
    TaskListeners completeListener = new TaskListeners(3);
    // Both listeners run on the main thread.
    Executor executor = TaskExecutors.MAIN_THREAD;
    task.addOnCompleteListener(executor, completeListener);
    task.addOnFailureListener(executor, new TaskListeners(4));

    // On recreation the fragment manager restores the existing SettingsFragment, so adding a new
    // one here would stack a duplicate.
    if (savedInstanceState == null) {
      SettingsFragment fragment = new SettingsFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.fragmentContainer, fragment);
      // As primary navigation fragment, its child fragment manager gets back presses first.
      transaction.setPrimaryNavigationFragment(fragment);
      transaction.commit();
    }
  }
}
