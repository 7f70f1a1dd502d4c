/*
 * Each field added below lives on its own entity instance and is reached only through the
 * PokemonInterface getters and setters, so other code casts a PokemonEntity to PokemonInterface to
 * read or change it. Settings are loaded from the Pokémon once, when a constructor returns, and
 * later updates copy into that same object. The tick hook calls the two managers on their own
 * intervals. The remove hook clears the state the three helpers hold for this entity.
 */
package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.autobattle.AutoBattleManager;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.autobattle.WildFleeManager;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.utils.damage.PokemonStatStages;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every PokemonEntity the mod's per-entity state (PokemonInterface), runs the auto-battle
 * and flee managers from its tick and drops their state when the entity is removed.
 */
@Mixin(PokemonEntity.class)
public abstract class PokemonEntityMixin implements PokemonInterface {
    /**
     * "NOCMD" stays until setCommand replaces it; SendCommandHandler writes the packet's mode,
     * such as "ATTACK" or "MOVE", here.
     */
    @Unique private String bab$command = "NOCMD";
    /**
     * Set only together with bab$ownerLastHurtTick in setOwnerLastHurt, so the two always describe
     * the same call.
     */
    @Unique private class_1309 bab$ownerLastHurt;
    @Unique private int bab$ownerLastHurtTick;
    /**
     * Final, so the object is never swapped; loads and updates write into it (copyFrom), and
     * references others hold stay current.
     */
    @Unique private final AutoBattleSettings bab$autoBattleSettings = new AutoBattleSettings();
    @Unique private Move bab$currentMove;
    /**
     * 0 until a move sets it; SendMoveSlotHandler.useMove writes 1 for melee and 2 for ranged and
     * leaves it unchanged otherwise.
     */
    @Unique private int bab$attackMode;
    @Unique private int bab$attackTime;
    /**
     * Null means no lock; clearChoiceLock writes null back.
     */
    @Unique private String bab$choiceLockedMove;
    @Unique private final PokemonStatStages bab$statStages = new PokemonStatStages();
    /**
     * class_2338.field_10980 is also the value an ATTACK command writes back here when it replaces
     * a MOVE target.
     */
    @Unique private class_2338 bab$targetBlockPos = class_2338.field_10980;
    /**
     * -1 until setCapturedBy stores an entity id.
     */
    @Unique private int bab$capturedBy = -1;

    @Unique
    private PokemonEntity bab$self() {
        // The cast goes through Object because the compiler sees this mixin class, not
        // PokemonEntity; at run time the mixin is merged into PokemonEntity, so the cast succeeds.
        return (PokemonEntity) (Object) this;
    }

    /**
     * "<init>*" matches every constructor, and RETURN runs after its body, so each way of building
     * the entity loads the settings.
     */
    @Inject(method = "<init>*", at = @At("RETURN"))
    private void bab$loadSettings(CallbackInfo ci) {
        // Without a saved tag the defaults stay (auto-battle off).
        bab$autoBattleSettings.loadFromPokemon(bab$self().getPokemon());
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bab$tickManagers(CallbackInfo ci) {
        PokemonEntity self = bab$self();
        // Each manager runs only on ticks where field_6012 is a multiple of its own interval. With
        // an interval of 20, that is 0, 20, 40 and so on. When both intervals divide the same
        // tick, AutoBattleManager runs first.
        if (self.field_6012 % AutoBattleManager.SCAN_INTERVAL_TICKS == 0) AutoBattleManager.tick(self);
        if (self.field_6012 % WildFleeManager.CHECK_INTERVAL_TICKS == 0) WildFleeManager.tick(self);
    }

    /** Every removal (death, discard, recall) ends here. */
    @Inject(method = "remove", at = @At("HEAD"))
    private void bab$clearState(class_1297.class_5529 reason, CallbackInfo ci) {
        PokemonEntity self = bab$self();
        AutoBattleManager.clearFreezeState(self);
        WildFleeManager.clear(self);
        NavigationHelper.clearState(self);
    }

    @Override public String getCommand() { return bab$command; }
    @Override public void setCommand(String command) { bab$command = command; }

    @Override public class_1309 getOwnerLastHurt() { return bab$ownerLastHurt; }
    @Override public void setOwnerLastHurt(class_1309 entity) {
        bab$ownerLastHurt = entity;
        // Stamps field_6012 at the moment of the call. This also happens for a null entity, so
        // getOwnerLastHurtTick reports when the value was last set.
        bab$ownerLastHurtTick = bab$self().field_6012;
    }
    @Override public int getOwnerLastHurtTick() { return bab$ownerLastHurtTick; }

    @Override public AutoBattleSettings getAutoBattleSettings() { return bab$autoBattleSettings; }

    @Override public Move getCurrentMove() { return bab$currentMove; }
    @Override public void setCurrentMove(Move move) { bab$currentMove = move; }

    @Override public int getAttackMode() { return bab$attackMode; }
    @Override public void setAttackMode(int attackMode) { bab$attackMode = attackMode; }

    @Override public int getAttackTime() { return bab$attackTime; }
    @Override public void setAttackTime(int attackTime) { bab$attackTime = attackTime; }

    @Override public String getChoiceLockedMove() { return bab$choiceLockedMove; }
    @Override public void setChoiceLockedMove(String moveName) { bab$choiceLockedMove = moveName; }
    /**
     * Same effect as setChoiceLockedMove(null).
     */
    @Override public void clearChoiceLock() { bab$choiceLockedMove = null; }

    @Override public PokemonStatStages getStatStages() { return bab$statStages; }

    @Override public class_2338 getTargetBlockPos() { return bab$targetBlockPos; }
    @Override public void setTargetBlockPos(class_2338 pos) { bab$targetBlockPos = pos; }

    @Override public int getCapturedBy() { return bab$capturedBy; }
    @Override public void setCapturedBy(int entityId) { bab$capturedBy = entityId; }
}
