package me.ixtador.bomberautobattle.client.keybinds;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.util.List;

import me.ixtador.bomberautobattle.item.component.PokeStaffComponent;

import net.minecraft.class_304;

/**
 * The mod's key bindings (default keys are GLFW key codes); MinecraftClientInject reads them each
 * tick.
 */
public final class KeybindBomberAutoBattle {
    /**
     * Shared by every binding below, so they are grouped under one heading in the controls screen.
     */
    public static final String CATEGORY = "key.categories.bomberautobattle";

    /** K */
    public static final class_304 TOGGLE_AUTOBATTLE = new class_304("key.bomberautobattle.toggle_autobattle", 75, CATEGORY);
    /** G */
    public static final class_304 PRIORITY_TARGET = new class_304("key.bomberautobattle.priority_target", 71, CATEGORY);
    /** Keypad 1-4 */
    public static final MoveSlotKeybind MOVE_SLOT_1 = new MoveSlotKeybind(0, 321);
    public static final MoveSlotKeybind MOVE_SLOT_2 = new MoveSlotKeybind(1, 322);
    public static final MoveSlotKeybind MOVE_SLOT_3 = new MoveSlotKeybind(2, 323);
    public static final MoveSlotKeybind MOVE_SLOT_4 = new MoveSlotKeybind(3, 324);
    /** One per command (keypad 7-9); NOCMD is the absence of a command, so it has no key. */
    public static final List<CommandKeybind> commandKeybinds = List.of(
            new CommandKeybind(PokeStaffComponent.CMDMODE.ATTACK, 327),
            new CommandKeybind(PokeStaffComponent.CMDMODE.MOVE, 328),
            new CommandKeybind(PokeStaffComponent.CMDMODE.CLEAR, 329));

    private KeybindBomberAutoBattle() {}

    /** Called from the client initializer. */
    public static void register() {
        // A binding left out of this method is never registered; a new one must be added here as
        // well as declared above.
        KeyMappingRegistry.register(TOGGLE_AUTOBATTLE);
        KeyMappingRegistry.register(PRIORITY_TARGET);
        for (class_304 key : List.of(MOVE_SLOT_1, MOVE_SLOT_2, MOVE_SLOT_3, MOVE_SLOT_4)) {
            KeyMappingRegistry.register(key);
        }
        commandKeybinds.forEach(KeyMappingRegistry::register);
    }

    /** Picks move moveSlot (0-3) for the selected party Pokémon. */
    public static class MoveSlotKeybind extends class_304 {
        private final int moveSlot;

        public MoveSlotKeybind(int moveSlot, int defaultKey) {
            // The key name counts from 1 while moveSlot counts from 0, so slot 0 is
            // key.bomberautobattle.move_slot_1.
            super("key.bomberautobattle.move_slot_" + (moveSlot + 1), defaultKey, CATEGORY);
            this.moveSlot = moveSlot;
        }

        public int getMoveSlot() {
            return moveSlot;
        }
    }
}
