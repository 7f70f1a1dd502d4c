// Stand-in for Cobblemon's EventObservable: subscribers by priority, called in order on emit.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private record Sub<T>(Priority priority, Function1<T, Unit> handler) {}

    private final List<Sub<T>> subs = new ArrayList<>();

    /**
     * Returns nothing, so a handler cannot be removed later. Cobblemon's subscribe returns a
     * subscription that can be unsubscribed.
     */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subs.add(new Sub<>(priority, handler));
        subs.sort(Comparator.comparing(Sub::priority)); // stable: same priority keeps subscription order
    }

    public void subscribe(Function1<T, Unit> handler) {
        subscribe(Priority.NORMAL, handler);
    }

    @SafeVarargs
    public final void emit(T... events) {
        for (T event : events) {
            for (Sub<T> sub : List.copyOf(subs)) sub.handler().invoke(event);
        }
    }
}
