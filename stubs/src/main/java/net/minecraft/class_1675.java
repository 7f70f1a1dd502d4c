// Stand-in for Minecraft's ProjectileUtil (class_1675): what a moving entity hits this tick.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    // getCollision: the nearest entity (box widened by 0.3) the path pos -> pos + velocity meets before any
    // block, else the block hit or a miss at the end
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 from = entity.method_19538();
        class_3965 block = entity.method_37908().method_17742(new class_3959(from, from.method_1019(entity.method_18798()),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, entity));
        class_243 to = block.method_17784();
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
        return best != null ? best : block;
    }
}
