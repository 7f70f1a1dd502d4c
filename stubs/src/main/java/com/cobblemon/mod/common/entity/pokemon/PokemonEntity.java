// Stand-in for Cobblemon's PokemonEntity: the Pokémon in the world, a path-aware, ownable mob holding its Pokemon.
// Health mirrors the Pokémon's HP; the brain gets PokemonBrain's sensors and default tasks.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.entity.pokemon.ai.PokemonBrain;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1314;
import net.minecraft.class_1408;
import net.minecraft.class_1937;
import net.minecraft.class_4095;
import net.minecraft.class_5134;
import net.minecraft.class_6025;

public class PokemonEntity extends class_1314 implements class_6025 {
    private final Pokemon pokemon;
    private UUID battleId;
    private boolean flying;
    private final List<Object> busyLocks = new ArrayList<>();

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(CobblemonEntities.POKEMON, world);
        this.pokemon = pokemon;
        pokemon.setEntity(this);
        method_5996(class_5134.field_23716).method_6192(pokemon.getMaxHealth());
        method_5996(class_5134.field_23719).method_6192(0.15);
        // Plain (non-move) melee damage grows with the Attack stat: about 2 hearts at 100 Attack.
        method_5996(class_5134.field_23721).method_6192(1 + pokemon.getStat(Stats.ATTACK) / 33.0);
        method_6033(pokemon.getCurrentHealth());
        field_18321 = new class_4095<>(List.of(), PokemonBrain.INSTANCE.getSENSORS());
        PokemonBrain.INSTANCE.applyBrain(this, pokemon);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new OmniPathNavigation(this, world);
    }

    public OmniPathNavigation getNavigation() {
        return (OmniPathNavigation) method_5942();
    }

    public Pokemon getPokemon() { return pokemon; }

    @Override
    public UUID method_6139() { return pokemon.getOwnerUUID(); }

    // Battles: the id of the battle record this entity is in.
    public void setBattleId(UUID battleId) { this.battleId = battleId; }
    public boolean isBattling() { return battleId != null; }

    /** Busy while anything holds a lock on it (e.g. an evolution or a capture animation). */
    public boolean isBusy() { return !busyLocks.isEmpty(); }
    public List<Object> getBusyLocks() { return busyLocks; }

    /** Pasture tether; these Pokémon are never pastured. */
    public Object getTethering() { return null; }

    // Flight: Flying-type Pokémon may fly (off the ground, no gravity while flying).
    public boolean canFly() { return pokemon.getPrimaryType() == ElementalTypes.FLYING || pokemon.getSecondaryType() == ElementalTypes.FLYING; }
    public boolean isFlying() { return flying; }
    public boolean couldStopFlying() { return flying; }
    public void setFlying(boolean flying) {
        this.flying = flying && canFly();
        method_5875(this.flying);
        field_5952 = !this.flying;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) pokemon.setCurrentHealth((int) Math.ceil(method_6032()));
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        pokemon.setCurrentHealth((int) Math.ceil(method_6032()));
        if (pokemon.getEntity() == this) pokemon.setEntity(null);
        BattleRegistry.INSTANCE.closeBattle(BattleRegistry.INSTANCE.getBattle(battleId));
    }
}
