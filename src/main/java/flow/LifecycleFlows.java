package flow;

import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects a flow while its owner is started.
 */
public final class LifecycleFlows {

    private LifecycleFlows() {
    }

    /** Hands each value to the collector on the main thread while the owner is at least STARTED. */
    public static <T> void collectWhileStarted(Flow<T> flow, LifecycleOwner owner, Function1<? super T, Unit> collector) {
        Flow<T> each = FlowKt.onEach(flow, (value, continuation) -> collector.invoke(value));
        FlowKt.launchIn(FlowExtKt.flowWithLifecycle(each, owner.getLifecycle(), Lifecycle.State.STARTED),
                LifecycleOwnerKt.getLifecycleScope(owner));
    }
}
