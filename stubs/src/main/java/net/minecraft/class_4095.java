// Stand-in for Minecraft's Brain (class_4095): memories, sensors and prioritised tasks. Every memory
// type is accepted. Each tick the sensors run at their interval, then, in priority order, stopped tasks
// of every activity are tried and running ones are ticked (no activity switching).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new HashMap<>();
    private final Map<class_4140<?>, Long> expiries = new HashMap<>(); // ticks left, for memories that expire
    private final List<class_4148<? super E>> sensors = new ArrayList<>();
    private final List<Entry<E>> tasks = new ArrayList<>();

    private record Entry<E extends class_1309>(int priority, class_7893<? super E> task) {}

    @SuppressWarnings("unchecked")
    public class_4095(Collection<? extends class_4140<?>> memoryTypes, Collection<? extends class_4149<?>> sensorTypes) {
        for (class_4149<?> type : sensorTypes) sensors.add((class_4148<? super E>) type.method_19102());
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); } // getOptionalRegisteredMemory

    public <U> void method_18878(class_4140<U> type, U value) { method_18879(type, Optional.ofNullable(value)); } // remember

    public <U> void method_24525(class_4140<U> type, U value, long expiry) { // remember, forgotten after expiry ticks
        method_18878(type, value);
        if (memories.containsKey(type)) expiries.put(type, expiry);
    }

    // remember: an absent value or an empty collection forgets
    public <U> void method_18879(class_4140<U> type, Optional<? extends U> value) {
        expiries.remove(type);
        if (value.isPresent() && !(value.get() instanceof Collection<?> c && c.isEmpty())) memories.put(type, value.get());
        else memories.remove(type);
    }

    public <U> void method_18875(class_4140<U> type) { method_18879(type, Optional.empty()); } // forget

    public boolean method_18876(class_4140<?> type, class_4141 state) { // isMemoryInState
        return state == class_4141.field_18458 || memories.containsKey(type) == (state == class_4141.field_18456);
    }

    // setTaskList (plan contract): adds the tasks at priorities begin, begin + 1, ... (every activity runs)
    public void method_18881(class_4168 activity, int begin, List<? extends class_7893<? super E>> list) {
        for (int i = 0; i < list.size(); i++) tasks.add(new Entry<>(begin + i, list.get(i)));
        tasks.sort(Comparator.comparingInt(Entry::priority));
    }

    public void method_19542(class_3218 world, E entity) { // tick
        for (class_4148<? super E> sensor : sensors) sensor.method_19100(world, entity);
        for (Map.Entry<class_4140<?>, Long> e : new ArrayList<>(expiries.entrySet())) {
            if (e.getValue() <= 1) method_18875(e.getKey());
            else e.setValue(e.getValue() - 1);
        }
        long time = world.method_8510();
        for (Entry<E> e : tasks) {
            if (e.task.method_18921() == class_4097.class_4098.field_18337) e.task.method_18922(world, entity, time);
        }
        for (Entry<E> e : tasks) {
            if (e.task.method_18921() == class_4097.class_4098.field_18338) e.task.method_18923(world, entity, time);
        }
    }
}
