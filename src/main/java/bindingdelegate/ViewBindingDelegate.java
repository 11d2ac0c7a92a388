package bindingdelegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * A fragment's view binding: made from the fragment's view on first use and forgotten when that
 * view is destroyed, so a new view gets a new binding.
 */
public final class ViewBindingDelegate<T> {
    private final Function1<View, T> bind;
    private T binding;

    public ViewBindingDelegate(Function1<View, T> bind) {
        this.bind = bind;
    }

    public T getValue(Fragment fragment, KProperty<?> property) {
        if (binding == null) {
            binding = bind.invoke(fragment.requireView());
            fragment.getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    binding = null;
                }
            });
        }
        return binding;
    }
}
