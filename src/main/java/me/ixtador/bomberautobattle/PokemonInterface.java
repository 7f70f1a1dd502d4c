package me.ixtador.bomberautobattle;

import com.cobblemon.mod.common.api.moves.Move;

import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.utils.damage.PokemonStatStages;

import net.minecraft.class_1309;
import net.minecraft.class_2338;

/**
 * Per-entity state of a PokemonEntity, added by PokemonEntityMixin. Cast a PokemonEntity to this
 * interface to reach it.
 */
public interface PokemonInterface {
    /** The current Poké Staff command mode name; "NOCMD" when none. */
    String getCommand();
    void setCommand(String command);

    /** The entity the owner last hurt or was hurt by; setting it also records the entity age. */
    class_1309 getOwnerLastHurt();
    void setOwnerLastHurt(class_1309 entity);
    /**
     * Entity age at the last setOwnerLastHurt call; compare it with the current age to tell how
     * long ago that was.
     */
    int getOwnerLastHurtTick();

    /** The live auto-battle settings, loaded from the Pokémon's persistent data when the entity is made. */
    AutoBattleSettings getAutoBattleSettings();

    Move getCurrentMove();
    void setCurrentMove(Move move);

    /** 0 none, 1 melee, 2 ranged. */
    int getAttackMode();
    void setAttackMode(int attackMode);

    /**
     * Entity age of the last melee or ranged attack; cooledDown compares against it and stamps it.
     */
    int getAttackTime();
    void setAttackTime(int attackTime);

    /** Name of the move a Choice item locks this Pokémon into, or null. */
    String getChoiceLockedMove();
    void setChoiceLockedMove(String moveName);
    /**
     * Drops the lock that applyPostEffect sets after a hit while a Choice item is held.
     */
    void clearChoiceLock();

    PokemonStatStages getStatStages();

    /** Block a MOVE command walks to; class_2338.field_10980 means none. */
    class_2338 getTargetBlockPos();
    void setTargetBlockPos(class_2338 pos);

    /** Entity id of the player whose capture attempt failed on this Pokémon; -1 when none. */
    int getCapturedBy();
    void setCapturedBy(int entityId);
}
