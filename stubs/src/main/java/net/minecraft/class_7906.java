// Stand-in for Minecraft's MemoryQueryResult (class_7906): a memory a task queried, read and written
// through the brain it came from.
package net.minecraft;

import java.util.Optional;

public final class class_7906<U> {
    private final class_4095<?> brain;
    private final class_4140<U> memory;
    final Optional<U> value;

    class_7906(class_4095<?> brain, class_4140<U> memory, Optional<U> value) {
        this.brain = brain;
        this.memory = memory;
        this.value = value;
    }

    public void method_47249(U v) { brain.method_18878(memory, v); } // remember
    public void method_47250(U v, long expiry) { brain.method_24525(memory, v, expiry); } // remember (for expiry ticks)
    public void method_47252() { brain.method_18875(memory); } // forget
}
