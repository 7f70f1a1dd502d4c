package me.ixtador.bomberautobattle.item;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * The mod's items, registered in the item registry when this class loads (see register()).
 */
public final class ItemBomberAutoBattle {
    /**
     * Both items are registered when this class loads, in field order.
     */
    public static final Supplier<class_1792> POKESTAFF = register("poke_staff",
            new class_1792(new class_1792.class_1793()));
    public static final Supplier<class_1792> ORANLUCKYEGG = register("oran_lucky_egg",
            new OranLuckyEgg(new class_1792.class_1793()));

    private ItemBomberAutoBattle() {}

    private static Supplier<class_1792> register(String name, class_1792 item) {
        // Registration happens once, here. The returned supplier only unwraps the stored entry
        // each time it is called.
        return class_2378.method_47985(
                class_7923.field_41178, class_2960.method_60655("bomberautobattle", name), item)::comp_349;
    }

    /** Called once at start; loading the class runs the registrations above. */
    public static void register() {}
}
