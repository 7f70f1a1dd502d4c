package me.ixtador.bomberautobattle.entity;

import com.cobblemon.mod.common.entity.pokemon.ai.PokemonBrain;

import java.util.function.Supplier;

import me.ixtador.bomberautobattle.entity.ai.sensors.PokeStaffWalkTargetSensor;
import me.ixtador.bomberautobattle.entity.ai.sensors.PokemonCaughtBySensor;
import me.ixtador.bomberautobattle.entity.ai.sensors.PokemonHelpOwnerSensor;
import me.ixtador.bomberautobattle.entity.ai.sensors.PokemonWildProactiveSensor;
import me.ixtador.bomberautobattle.entity.projectile.PokemonArrow;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4149;
import net.minecraft.class_7923;

/**
 * The mod's entity types, registered in the entity type registry when this class loads, and the
 * sensor types added to every Pokemon brain.
 */
public final class EntityBomberAutoBattle {
    /**
     * A 0.5 by 0.5 hitbox. Registration runs during class loading, which the static call to
     * register() below triggers.
     */
    public static final Supplier<class_1299<PokemonArrow>> ARROW_PROJECTILE = register("arrow_projectile",
            class_1299.class_1300.<PokemonArrow>method_5903(PokemonArrow::new, class_1311.field_17715).method_17687(0.5F, 0.5F));

    private EntityBomberAutoBattle() {}

    private static <T extends class_1297> Supplier<class_1299<T>> register(String name, class_1299.class_1300<T> builder) {
        // The type is registered once, here; the returned supplier only hands back that same
        // instance.
        class_1299<T> type = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("bomberautobattle", name), builder.method_5905(name));
        return () -> type;
    }

    /**
     * Called once at start, before any Pokemon entity exists: a brain builds its sensors when it
     * is made, so the sensor types must be listed first.
     */
    public static void register() {
        // Added to a shared list, so calling register() twice would add each sensor twice.
        PokemonBrain.INSTANCE.getSENSORS().add(new class_4149<>(PokemonHelpOwnerSensor::new));
        PokemonBrain.INSTANCE.getSENSORS().add(new class_4149<>(PokemonWildProactiveSensor::new));
        PokemonBrain.INSTANCE.getSENSORS().add(new class_4149<>(PokemonCaughtBySensor::new));
        PokemonBrain.INSTANCE.getSENSORS().add(new class_4149<>(PokeStaffWalkTargetSensor::new));
    }
}
