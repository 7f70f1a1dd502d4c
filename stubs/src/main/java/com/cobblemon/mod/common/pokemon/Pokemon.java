// Stand-in for Cobblemon's Pokemon: one Pokémon's data (species, level, stats, nature, ability, moves, held item,
// persistent data, owner) and sending it out / recalling it.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonRecallEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentEvent;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionProxy;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.status.PersistentStatus;
import com.cobblemon.mod.common.pokemon.status.PersistentStatusContainer;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class Pokemon {
    public static final int MAX_LEVEL = 100;
    private static final Random RANDOM = new Random();

    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private int level;
    private int experience;
    private Nature nature;
    private final Ability ability;
    private boolean shiny;
    private final Set<String> aspects = new HashSet<>();
    private final Map<Stats, Integer> ivs = new EnumMap<>(Stats.class);
    private int currentHealth;
    /**
     * Fixed at 50 with no setter in this stub, whereas Cobblemon's friendship can change over
     * time.
     */
    private final int friendship = 50;
    private PersistentStatusContainer status;
    private class_1799 heldItem = class_1799.field_8037;
    private final class_2487 persistentData = new class_2487();
    private final MoveSet moveSet = new MoveSet();
    private PlayerPartyStore store;
    private PokemonEntity entity;

    /** A new Pokémon: random IVs, nature and (1/8192) shininess, first listed ability, last four level-up moves. */
    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = Math.max(1, Math.min(MAX_LEVEL, level));
        this.experience = experienceForLevel(this.level);
        for (Stats s : Stats.values()) ivs.put(s, RANDOM.nextInt(32));
        nature = Natures.INSTANCE.getRandomNature(RANDOM);
        ability = new Ability(getForm().abilities().get(0));
        setShiny(RANDOM.nextInt(8192) == 0);
        List<MoveTemplate> learned = getForm().levelUpMoves().stream()
                .filter(e -> e.getKey() <= this.level).map(Map.Entry::getValue).toList();
        List<MoveTemplate> last = learned.subList(Math.max(0, learned.size() - MoveSet.MOVE_COUNT), learned.size());
        for (int i = 0; i < last.size(); i++) moveSet.setMove(i, last.get(i).create());
        currentHealth = getMaxHealth();
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    /**
     * Always the species' standard form in this stub, unlike Cobblemon, where a Pokémon can hold
     * any of its species' forms.
     */
    public FormData getForm() { return species.getStandardForm(); }
    public int getLevel() { return level; }
    public int getExperience() { return experience; }
    public Nature getNature() { return nature; }
    public Ability getAbility() { return ability; }
    public boolean getShiny() { return shiny; }
    public Set<String> getAspects() { return aspects; }
    public ElementalType getPrimaryType() { return getForm().getPrimaryType(); }
    public ElementalType getSecondaryType() { return getForm().getSecondaryType(); }
    public int getFriendship() { return friendship; }
    public PersistentStatusContainer getStatus() { return status; }
    public void applyStatus(PersistentStatus status) { this.status = status == null ? null : new PersistentStatusContainer(status); }
    public class_2487 getPersistentData() { return persistentData; }
    public MoveSet getMoveSet() { return moveSet; }
    public PokemonEntity getEntity() { return entity; }
    public void setEntity(PokemonEntity entity) { this.entity = entity; }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
        if (shiny) aspects.add("shiny"); else aspects.remove("shiny");
    }

    /** Marks the Pokémon as changed (the real one syncs the packet to its owner; nothing to sync here). */
    public void onChange(Object packet) { }

    // Held item (Kotlin-internal name of the no-copy getter).
    public class_1799 heldItemNoCopy$common() { return heldItem; }

    /** Gives the Pokémon this stack and returns the one it held. */
    public class_1799 swapHeldItem(class_1799 stack) {
        class_1799 old = heldItem;
        heldItem = stack;
        return old;
    }

    // Stats from base stat, IV, level and nature (no EVs).
    public int getStat(Stats stat) {
        int base = getForm().getBaseStats().getOrDefault(stat, 1);
        int core = (2 * base + ivs.get(stat)) * level / 100;
        return stat == Stats.HP ? core + level + 10 : (int) ((core + 5) * nature.multiplier(stat));
    }

    public int getMaxHealth() { return getStat(Stats.HP); }
    public int getAttack() { return getStat(Stats.ATTACK); }
    public int getDefence() { return getStat(Stats.DEFENCE); }
    public int getSpecialAttack() { return getStat(Stats.SPECIAL_ATTACK); }
    public int getSpecialDefence() { return getStat(Stats.SPECIAL_DEFENCE); }
    public int getSpeed() { return getStat(Stats.SPEED); }
    public int getCurrentHealth() { return currentHealth; }
    public void setCurrentHealth(int health) { currentHealth = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isFainted() { return currentHealth <= 0; }

    /** Experience to reach a level (medium-fast group: level cubed). */
    public static int experienceForLevel(int level) {
        return level * level * level;
    }

    /** Adds experience and levels up while it reaches the next level; returns the levels gained. */
    public int addExperience(ExperienceSource source, int xp) {
        // The experience source is ignored in this stub, and levelling up teaches no new moves,
        // unlike Cobblemon, which passes the source to its experience events and can learn
        // level-up moves.
        int before = level;
        experience += Math.max(0, xp);
        while (level < MAX_LEVEL && experience >= experienceForLevel(level + 1)) {
            int oldMax = getMaxHealth();
            level++;
            currentHealth += getMaxHealth() - oldMax;
        }
        if (entity != null && level > before) {
            entity.method_5996(class_5134.field_23716).method_6192(getMaxHealth());
            entity.method_6033(currentHealth);
        }
        return level - before;
    }

    /** Adds experience and tells the player (gain and level-up lines in chat). */
    public void addExperienceWithPlayer(class_3222 player, ExperienceSource source, int xp) {
        int gained = addExperience(source, xp);
        String name = species.getName();
        // These chat lines are fixed English strings in this stub, whereas Cobblemon sends
        // translatable text.
        player.method_7353(class_2561.method_43470(name + " gained " + xp + " experience points!"), false);
        if (gained > 0) player.method_7353(class_2561.method_43470(name + " grew to level " + level + "!"), false);
    }

    // Evolutions of the species.
    public Iterable<Evolution> getEvolutions() { return getForm().getEvolutions(); }
    public EvolutionProxy getEvolutionProxy() { return new EvolutionProxy(getForm().getEvolutions()); }

    // Owner: set when the Pokémon is added to a player's party.
    public void setStore(PlayerPartyStore store) { this.store = store; }
    public boolean isPlayerOwned() { return store != null; }
    public UUID getOwnerUUID() { return store == null ? null : store.getPlayerUUID(); }

    /** Spawns this Pokémon's entity at the position and fires POKEMON_SENT_POST. */
    public PokemonEntity sendOut(class_3218 world, class_243 position) {
        // Only POKEMON_SENT_POST fires in this stub, and the entity spawns at once; Cobblemon also
        // fires POKEMON_SENT_PRE, which can cancel the send-out.
        if (entity != null) return entity;
        PokemonEntity e = new PokemonEntity(world, this);
        e.method_5808(position.field_1352, position.field_1351, position.field_1350, 0, 0);
        world.method_8649(e);
        CobblemonEvents.POKEMON_SENT_POST.emit(new PokemonSentEvent.Post(e, world));
        return e;
    }

    /** Fires POKEMON_RECALL_PRE, then removes the entity. */
    public void recall() {
        // Only the PRE recall event fires in this stub; Cobblemon also emits POKEMON_RECALL_POST
        // after the entity is removed.
        if (entity == null) return;
        PokemonEntity old = entity;
        CobblemonEvents.POKEMON_RECALL_PRE.emit(new PokemonRecallEvent.Pre(old));
        old.method_31472();
        entity = null;
    }
}
