package sk.quarofen.colorsandgradientswp;

import A2.k_2;

import app.Ids;

import T2.l_2;
import T2.n_2;

import listener.TaskListeners;

import task.TaskSource;

import android.os.Bundle;

import java.util.concurrent.Executor;

import sk.quarofen.colorsandgradientswp.fragment.SettingsFragment;

import t0.T;

public final class SettingsActivity extends Hilt_SettingsActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first, so the base class has already set the content view that holds
    // Ids.fragmentContainer.
    super.onCreate(savedInstanceState);
    // Attach completion and failure listeners to the task.
    n_2 task = TaskSource.Companion.createTask();
    TaskListeners completeListener = new TaskListeners(3);
    k_2 executor = T2.h_2.a;
    l_2 listener = new l_2((Executor) executor, (T2.c_2) completeListener);
    task.b.g(listener);
    task.p();
    task.b(executor, new TaskListeners(4));

    // Only on first creation. After recreation the fragment manager restores the existing
    // SettingsFragment, and adding it again would duplicate it.
    if (savedInstanceState == null) {
      SettingsFragment.Companion.getClass();
      SettingsFragment fragment = new SettingsFragment();
      T fragmentManager = o();
      s5.h_2.e("getSupportFragmentManager(...)", fragmentManager);
      t0.a_2 transaction = new t0.a_2(fragmentManager);
      transaction.l(Ids.fragmentContainer, fragment);
      transaction.n(fragment);
      transaction.g();
    }
  }
}
