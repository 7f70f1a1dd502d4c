// Stand-in for Minecraft's SensorType (class_4149): makes sensors; holds the two standard ones.
package net.minecraft;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class class_4149<U extends class_4148<?>> {
    public static final class_4149<class_4148<class_1309>> field_18466 = new class_4149<>(NearestLivingEntities::new); // NEAREST_LIVING_ENTITIES
    public static final class_4149<class_4148<class_1309>> field_22358 = new class_4149<>(HurtBy::new); // HURT_BY

    private final Supplier<U> factory;

    public class_4149(Supplier<U> factory) { this.factory = factory; }

    public U method_19102() { return factory.get(); } // create

    // MOBS: living entities within 16 blocks, nearest first; VISIBLE_MOBS: those of them it can target
    private static class NearestLivingEntities extends class_4148<class_1309> {
        @Override
        protected void method_19101(class_3218 world, class_1309 entity) {
            List<class_1309> list = world.method_8390(class_1309.class, entity.method_5829().method_1014(16), e -> e != entity && e.method_5805());
            list.sort(Comparator.comparingDouble(entity::method_5858));
            entity.method_18868().method_18878(class_4140.field_18441, list);
            entity.method_18868().method_18878(class_4140.field_18442, new class_6670(entity, list));
        }

        @Override
        public Set<class_4140<?>> method_19099() { return Set.of(class_4140.field_18441, class_4140.field_18442); }
    }

    // HURT_BY: the recent damage source; HURT_BY_ENTITY: its living attacker, kept while it lives (checked
    // every tick, so a dead attacker is dropped at once)
    private static class HurtBy extends class_4148<class_1309> {
        /**
         * Senses every tick. Minecraft's HURT_BY sensor uses the default 20-tick interval.
         */
        HurtBy() { super(1); }

        @Override
        protected void method_19101(class_3218 world, class_1309 entity) {
            class_4095<?> brain = entity.method_18868();
            class_1282 source = entity.method_6081();
            if (source != null) {
                brain.method_18878(class_4140.field_18451, source);
                if (source.method_5529() instanceof class_1309 attacker) brain.method_18878(class_4140.field_18452, attacker);
            } else brain.method_18875(class_4140.field_18451);
            brain.method_18904(class_4140.field_18452).ifPresent(e -> {
                if (!e.method_5805() || e.method_37908() != world) brain.method_18875(class_4140.field_18452);
            });
        }

        @Override
        public Set<class_4140<?>> method_19099() { return Set.of(class_4140.field_18451, class_4140.field_18452); }
    }
}
