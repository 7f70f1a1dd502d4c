// Stand-in for Minecraft's World (class_1937): a flat world whose only blocks are the ground, top at y = 64.
// Entity lookups go through method_18112 (the server world holds the entities; the client world shows the same ones).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
    private static final double GROUND_TOP = 64.0;
    public final boolean field_9236; // isClient
    protected long time;
    protected class_1267 difficulty = class_1267.field_5802;
    private final class_8109 damageSources = new class_8109();

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    public abstract Iterable<class_1297> method_18112(); // getEntities

    public long method_8510() { return time; } // getTime
    /**
     * Time of day is the world time here; vanilla keeps a separate count.
     */
    public long method_8532() { return method_8510(); } // getTimeOfDay

    // isDay
    public boolean method_8530() {
        long t = method_8532() % 24000L;
        return t < 12542 || t > 23460;
    }

    public class_1267 method_8407() { return difficulty; } // getDifficulty
    public class_8109 method_48963() { return damageSources; } // getDamageSources
    /**
     * This always refuses and adds nothing, unlike vanilla, which adds the entity and returns
     * true.
     */
    public boolean method_8649(class_1297 entity) { return false; } // spawnEntity

    public class_1297 method_8469(int id) { // getEntityById
        for (class_1297 e : method_18112()) if (e.method_5628() == id) return e;
        return null;
    }

    public class_1657 method_18470(UUID id) { // getPlayerByUuid
        for (class_1297 e : method_18112()) if (e instanceof class_1657 p && p.method_5667().equals(id)) return p;
        return null;
    }

    // getEntitiesByClass: entities of that class whose box meets the box
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (class_1297 e : method_18112()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) list.add(type.cast(e));
        }
        return list;
    }

    // getNonSpectatingEntities
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, e -> !e.method_7325()); }

    // raycast: hits the ground's top face where the ray comes down through y = 64, else misses at the end
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.method_17750(), to = context.method_17747();
        if (from.field_1351 < GROUND_TOP || to.field_1351 > GROUND_TOP || from.field_1351 == to.field_1351) return class_3965.method_17778(to);
        class_243 along = to.method_1020(from).method_1021((from.field_1351 - GROUND_TOP) / (from.field_1351 - to.field_1351));
        class_243 hit = new class_243(from.field_1352 + along.field_1352, GROUND_TOP, from.field_1350 + along.field_1350);
        return new class_3965(hit, class_2350.field_11036, class_2338.method_49637(hit.field_1352, GROUND_TOP - 1, hit.field_1350), false);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {} // addParticle: nothing draws them
}
