// Stand-in for Minecraft's ValueFirstEncoder (class_9143): writes a value to a buffer (value first).
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
