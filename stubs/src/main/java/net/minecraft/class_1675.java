// Stand-in for Minecraft's ProjectileUtil (class_1675): what a moving entity hits this tick.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    // getCollision: the nearest entity (box widened by 0.3) the path pos -> pos + velocity meets, else a
    // miss at the end (no blocks)
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 from = entity.method_19538(), to = from.method_1019(entity.method_18798());
        class_238 area = entity.method_5829().method_18804(entity.method_18798()).method_1014(1.0);
        class_3966 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1297 e : entity.method_37908().method_8390(class_1297.class, area, e -> e != entity && predicate.test(e))) {
            class_243 hit = e.method_5829().method_1014(0.3).method_992(from, to).orElse(null);
            if (hit != null && from.method_1025(hit) < bestDist) {
                bestDist = from.method_1025(hit);
                best = new class_3966(e, hit);
            }
        }
        return best != null ? best : class_3965.method_17778(to);
    }
}
