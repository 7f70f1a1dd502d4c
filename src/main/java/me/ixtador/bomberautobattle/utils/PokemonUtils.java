package me.ixtador.bomberautobattle.utils;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.net.packet.BABStartBattleRequestPacket;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4140;

/**
 * Shared helpers about a Pokémon entity's target, moves, speed and situation.
 */
public final class PokemonUtils {

    private PokemonUtils() {}

    /** The brain's attack target, else the mob's own target. */
    public static class_1309 getTarget(PokemonEntity entity) {
        // Either source may be empty, so the result is null when neither holds a target.
        return entity.method_18868().method_18904(class_4140.field_22355).orElseGet(entity::method_5968);
    }

    /** Attack mode 1 means melee; without a mode, the move the Pokémon would use decides. */
    public static boolean shouldMelee(PokemonEntity entity) {
        int mode = ((PokemonInterface) entity).getAttackMode();
        // 0 means no fixed mode. Any other value is only compared, so a mode other than 1 or 2
        // makes both shouldMelee and shouldShoot false.
        return mode != 0 ? mode == 1 : isMeleeAttackMove(getMove(entity));
    }

    /** Attack mode 2 means ranged; without a mode, the move the Pokémon would use decides. */
    public static boolean shouldShoot(PokemonEntity entity) {
        int mode = ((PokemonInterface) entity).getAttackMode();
        return mode != 0 ? mode == 2 : isRangeAttackMove(getMove(entity));
    }

    /**
     * Physical moves count as melee and special moves as ranged; a null move is neither.
     */
    public static boolean isMeleeAttackMove(Move move) {
        return move != null && move.getDamageCategory() == DamageCategories.INSTANCE.getPHYSICAL();
    }

    public static boolean isRangeAttackMove(Move move) {
        return move != null && move.getDamageCategory() == DamageCategories.INSTANCE.getSPECIAL();
    }

    public static boolean isStatusMove(Move move) {
        return move != null && move.getDamageCategory() == DamageCategories.INSTANCE.getSTATUS();
    }

    /** A fresh Struggle, the move used when nothing else can be; null if the move data lacks it. */
    public static Move getStruggleMove() {
        // Looked up on every call, so each caller gets its own Move with its own PP.
        MoveTemplate template = Moves.INSTANCE.getByName("struggle");
        return template != null ? template.create() : null;
    }

    /** The current move, else the first damaging move with PP left, else Struggle. */
    public static Move getMove(PokemonEntity entity) {
        Move current = ((PokemonInterface) entity).getCurrentMove();
        if (current != null) return current;
        for (Move m : entity.getPokemon().getMoveSet()) {
            // Empty slots, moves out of PP and status moves are skipped.
            if (m != null && m.getCurrentPp() > 0 && !isStatusMove(m)) return m;
        }
        // This can still be null, so every caller of getMove must accept null; the category checks
        // above do.
        return getStruggleMove();
    }

    /** Movement speed factor from the Speed stat: 0.5 + Speed / 200 within 0.75..1.5, so 100 gives 1.0. */
    public static float calculateExtraSpeed(PokemonEntity entity) {
        // Speed 40 gives 0.7, which is raised to 0.75. Speed 250 gives 1.75, which is cut to 1.5.
        // The float divisor keeps Speed 150 at 0.75 instead of integer division's 0.
        return class_3532.method_15363(0.5f + entity.getPokemon().getSpeed() / 200f, 0.75f, 1.5f);
    }

    /** Range in blocks at which ranged attackers shoot. */
    public static float getAttackRadius() {
        // Read from the config on every call, not cached here.
        return CobblemonBomberAutoBattle.commonConfig().attack_radius;
    }

    /** Ability names are Cobblemon's ids, e.g. "ironfist". */
    public static boolean abilityIs(PokemonEntity entity, String name) {
        // Case is ignored. name must not be null, because it is the receiver of the call.
        return name.equalsIgnoreCase(entity.getPokemon().getAbility().getName());
    }

    /** Lower-case nature name, e.g. "adamant". */
    public static String getNatureName(PokemonEntity entity) {
        // toLowerCase() without a locale uses the default locale.
        return entity.getPokemon().getNature().getName().method_12832().toLowerCase();
    }

    /** Ends a MOVE command: no target block, no command, no walk target. */
    public static void finishMoving(PokemonEntity entity) {
        PokemonInterface inter = (PokemonInterface) entity;
        inter.setTargetBlockPos(class_2338.field_10980);
        inter.setCommand("NOCMD");
        // The stored block and command are reset first. Forgetting the walk target then stops the
        // brain from walking on toward the old block.
        entity.method_18868().method_18875(class_4140.field_18445);
    }

    /** True for a wild shiny, which is left alone rather than fought. */
    public static boolean tryToAvoidWildShiny(PokemonEntity target) {
        Pokemon pokemon = target.getPokemon();
        // Shiny Pokémon owned by a player are never avoided by this check.
        return !pokemon.isPlayerOwned() && pokemon.getShiny();
    }

    /** Only a wild Pokémon that is neither battling nor busy may attack unprovoked. */
    public static boolean WildPokemonCanPerformUnprovokedAttack(PokemonEntity entity) {
        // Being owned by a player, battling, or being busy each rules the Pokémon out on its own.
        return entity.method_35057() == null && !entity.getPokemon().isPlayerOwned()
                && !entity.isBattling() && !entity.isBusy();
    }

    public static boolean isPeacefulDimension(class_1937 level) {
        return level.method_8407() == class_1267.field_5801;
    }

    /** Whether the move-slot keys need the Poké Staff in hand. */
    public static boolean shouldCheckPokeStaff() {
        return CobblemonBomberAutoBattle.commonConfig().require_poke_staff;
    }

    // Forced encounter: a wild's hit on a player out of battle starts a battle instead.

    /**
     * When a wild Pokémon hits a player who is not battling and has a Pokémon able to fight, asks
     * the player's client which party Pokémon to battle with and returns true: the hit then
     * deals no damage. A hit from a wild already in battle (e.g. an arrow still flying when the
     * battle began) deals none either. False otherwise.
     */
    public static boolean pokemonTryForceEncounter(PokemonEntity attacker, class_1297 target) {
        // Owned attackers and targets that are not players never force an encounter; the hit is
        // handled as usual.
        if (!(target instanceof class_3222 player) || attacker.getPokemon().isPlayerOwned()) return false;
        // The wild is already battling, so its hit is absorbed without sending a new request.
        if (attacker.isBattling()) return true;
        // A player who is already in a battle takes the hit normally.
        if (BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player) != null) return false;
        for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            // One Pokémon that has not fainted is enough. The client chooses which one, so only
            // the attacker is sent.
            if (!pokemon.isFainted()) {
                NetworkManager.sendToPlayer(player, new BABStartBattleRequestPacket(attacker.method_5628()));
                return true;
            }
        }
        // An empty party, or one where every Pokémon has fainted, lets the hit land as usual.
        return false;
    }
}
