// Stand-in for Minecraft's RegistryByteBuf (class_9129): the packet buffer play packets are encoded with.
package net.minecraft;

public class class_9129 extends class_2540 {
}
