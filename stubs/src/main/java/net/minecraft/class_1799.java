// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY

    private final class_1792 item;
    private final int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; } // isEmpty
    /**
     * An empty stack matches no item here, unlike Minecraft, where it counts as air.
     */
    public boolean method_31574(class_1792 item) { return !method_7960() && this.item == item; } // isOf
    public boolean method_31573(class_6862<class_1792> tag) { return !method_7960() && tag.contains(item); } // isIn
}
