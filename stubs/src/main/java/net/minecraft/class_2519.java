// Stand-in for Minecraft's NbtString (class_2519).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }

    public static class_2519 method_23256(String value) { return new class_2519(value); } // of

    public String method_10714() { return value; } // asString

    @Override
    public byte method_10711() { return 8; }

    @Override
    public class_2519 method_10707() { return this; }

    @Override
    public void method_10713(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * No escaping of quotes or backslashes here, unlike Minecraft's NbtString.
     */
    @Override
    public String toString() { return "\"" + value + "\""; }
}
