// Stand-in for Minecraft's LivingTargetCache (class_6670): nearby living entities, nearest first; only
// those the owner can target are visible (alive, not spectating, within 16 blocks, in sight).
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_6670 {
    private final List<class_1309> entities;
    private final Predicate<class_1309> targetPredicate;

    public class_6670(class_1309 owner, List<class_1309> entities) {
        this.entities = entities;
        this.targetPredicate = e -> e != owner && e.method_5805() && !e.method_7325() && owner.method_5858(e) <= 16 * 16 && owner.method_6057(e);
    }

    public static class_6670 method_38971() { return new class_6670(null, List.of()); } // empty

    public Optional<class_1309> method_38975(Predicate<class_1309> p) { return method_38980(p).findFirst(); } // findFirst
    public Stream<class_1309> method_38980(Predicate<class_1309> p) { return entities.stream().filter(targetPredicate).filter(p); } // stream
    public boolean method_38972(class_1309 e) { return entities.contains(e) && targetPredicate.test(e); } // contains
}
