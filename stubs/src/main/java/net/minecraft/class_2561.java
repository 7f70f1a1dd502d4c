// Stand-in for Minecraft's Text (class_2561): chat text, literal or translated.
package net.minecraft;

public interface class_2561 {
    String getString(); // the text as shown, translated (brigadier Message.getString)

    class_5250 method_27661(); // copy

    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); } // literal
    static class_5250 method_43473() { return method_43470(""); } // empty
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); } // translatable
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); } // translatable
}
