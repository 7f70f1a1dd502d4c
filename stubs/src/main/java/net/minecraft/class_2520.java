// Stand-in for Minecraft's NbtElement (class_2520): an NBT tag with a type id and a binary form.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711(); // getType (8 string, 9 list, 10 compound)

    class_2520 method_10707(); // copy

    void method_10713(DataOutput out) throws IOException; // write (payload only)
}
