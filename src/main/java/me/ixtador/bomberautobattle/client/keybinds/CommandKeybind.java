package me.ixtador.bomberautobattle.client.keybinds;

import java.util.Locale;

import me.ixtador.bomberautobattle.item.component.PokeStaffComponent;

import net.minecraft.class_304;

/** A key that sends one Poke Staff command for the selected party Pokémon. */
public class CommandKeybind extends class_304 {
    private final PokeStaffComponent.CMDMODE cmdmode;

    public CommandKeybind(PokeStaffComponent.CMDMODE cmdmode, int defaultKey) {
        // The translation key comes from the enum name: ATTACK gives
        // key.bomberautobattle.command_attack. Renaming a constant changes the key.
        super("key.bomberautobattle.command_" + cmdmode.name().toLowerCase(Locale.ROOT), defaultKey,
                KeybindBomberAutoBattle.CATEGORY);
        this.cmdmode = cmdmode;
    }

    public PokeStaffComponent.CMDMODE getCmdmode() {
        return cmdmode;
    }
}
