// Stand-in for Cobblemon's CobblemonSensors: its own sensor types.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.ai.sensors.NearestVisibleAttackerSensor;

import net.minecraft.class_4149;

public final class CobblemonSensors {
    public static final class_4149<NearestVisibleAttackerSensor> NEAREST_VISIBLE_ATTACKER =
            new class_4149<>(NearestVisibleAttackerSensor::new);
}
