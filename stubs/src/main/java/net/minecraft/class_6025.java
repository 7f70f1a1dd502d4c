// Stand-in for Minecraft's Tameable (class_6025): an entity with an owner, found by UUID among the
// players of its world.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    UUID method_6139(); // getOwnerUuid

    class_1937 method_37908(); // getWorld (the entity's)

    default class_1309 method_35057() { // getOwner
        UUID id = method_6139();
        return id == null ? null : method_37908().method_18470(id);
    }
}
