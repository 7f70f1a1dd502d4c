// Stand-in for Minecraft's NbtList (class_2499): a list of tags of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Vanilla rejects adding an element of another type than the list holds; this ArrayList accepts
 * any tag.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public String method_10608(int i) { // getString
        return i >= 0 && i < size() && get(i) instanceof class_2519 s ? s.method_10714() : "";
    }

    public byte method_10601() { return isEmpty() ? 0 : get(0).method_10711(); } // getHeldType

    @Override
    public byte method_10711() { return 9; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : this) copy.add(e.method_10707());
        return copy;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(method_10601());
        out.writeInt(size());
        for (class_2520 e : this) e.method_10713(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        class_2499 list = new class_2499();
        for (int i = in.readInt(); i > 0; i--) list.add((class_2520) class_2487.readPayload(in, type));
        return list;
    }
}
