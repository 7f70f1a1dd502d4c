// Stand-in for Minecraft's ServerWorld (class_3218): holds and ticks the entities (players too).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private long timeOfDay;

    public class_3218() { super(false); }

    @Override
    public Iterable<class_1297> method_18112() { return entities; }

    @Override
    public long method_8532() { return timeOfDay; }

    public void method_29959(long t) { timeOfDay = t; } // setTimeOfDay
    public void setDifficulty(class_1267 d) { difficulty = d; }

    @Override
    public boolean method_8649(class_1297 e) { // spawnEntity
        if (e.method_31481() || entities.contains(e)) return false;
        entities.add(e);
        return true;
    }

    public class_1297 method_14190(UUID id) { // getEntity
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    // tick: time moves on, then every entity ticks (age + 1 first); removed ones leave the world
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) continue;
            e.method_22862();
            e.field_6012++;
            e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
