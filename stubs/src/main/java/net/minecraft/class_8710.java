// Stand-in for Minecraft's CustomPayload (class_8710): a mod packet with its type id.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479(); // getId

    // Id: the packet type's identifier
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
