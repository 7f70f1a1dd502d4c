// Stand-in for Minecraft's NbtCompound (class_2487): named values (ints, booleans, strings, int arrays, lists,
// compounds) with the vanilla binary form (type id, name, payload; 0 ends the compound).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    // Ints and booleans are kept boxed (booleans as Byte), int arrays as int[], the rest as tags.
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); } // contains

    public class_2520 method_10566(String key, class_2520 tag) { // put
        // Vanilla's put returns the element previously under the key, or null; this returns the
        // tag just stored.
        values.put(key, tag);
        return tag;
    }

    public void method_10569(String key, int v) { values.put(key, v); } // putInt
    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void method_10539(String key, int[] v) { values.put(key, v); } // putIntArray

    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; } // getInt
    public boolean method_10577(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; } // getBoolean
    public int[] method_10561(String key) { return values.get(key) instanceof int[] a ? a : new int[0]; } // getIntArray
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); } // getCompound

    // getList: the stored list when its elements have the given type (or it is empty)
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    @Override
    public byte method_10711() { return 10; }

    public class_2487 method_10553() { // copy
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 t ? t.method_10707() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public class_2487 method_10707() { return method_10553(); }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeByte(typeOf(e.getValue()));
            out.writeUTF(e.getKey());
            writePayload(out, e.getValue());
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        // Unlike vanilla, no size or nesting-depth limit bounds this read.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            c.values.put(key, readPayload(in, type));
        }
        return c;
    }

    private static byte typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof int[]) return 11;
        return ((class_2520) v).method_10711();
    }

    private static void writePayload(DataOutput out, Object v) throws IOException {
        if (v instanceof Byte b) out.writeByte(b);
        else if (v instanceof Integer i) out.writeInt(i);
        else if (v instanceof int[] a) {
            out.writeInt(a.length);
            for (int i : a) out.writeInt(i);
        } else ((class_2520) v).method_10713(out);
    }

    static Object readPayload(DataInput in, byte type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: return class_2499.read(in);
            case 10: return read(in);
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            }
            // Vanilla also reads shorts, longs, floats, doubles, byte arrays and long arrays;
            // those types fail here.
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] a ? Arrays.toString(a) : v));
        return sb.append('}').toString();
    }
}
