package me.ixtador.bomberautobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Set;

import me.ixtador.bomberautobattle.config.BomberAutoBattleCommonConfigModel;
import me.ixtador.bomberautobattle.effects.BABEffects;
import me.ixtador.bomberautobattle.entity.EntityBomberAutoBattle;
import me.ixtador.bomberautobattle.item.ItemBomberAutoBattle;
import me.ixtador.bomberautobattle.net.CobblemonBomberAutoBattleNetwork;
import me.ixtador.bomberautobattle.utils.PokemonUtils;
import me.ixtador.bomberautobattle.utils.listeners.BABCobblemonEvents;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entrypoint: loads the config and registers effects, entities, items, packets and
 * Cobblemon event listeners. Player-leave and entity-removal clean-ups run from mixins.
 */
public class CobblemonBomberAutoBattle implements ModInitializer {
    public static final String MOD_ID = "bomberautobattle";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Natures that raise Attack; they make a wild more aggressive. */
    private static final Set<String> AGGRESSIVE_NATURES = Set.of("lonely", "brave", "adamant", "naughty");

    /** Defaults until onInitialize reads the file. */
    private static BomberAutoBattleCommonConfigModel commonConfig = new BomberAutoBattleCommonConfigModel();

    /**
     * The live config: a defaults-only instance until onInitialize runs, then the one read from
     * the file.
     */
    public static BomberAutoBattleCommonConfigModel commonConfig() {
        return commonConfig;
    }

    /** A wild attacks unprovoked only when its coefficient is above this. */
    public static float AUTO_AGGRO_THRESHOLD() {
        return commonConfig.auto_aggro_threshold;
    }

    /**
     * A wild's aggressiveness in 0..1: 0.5 for a nature that raises Attack, plus half its level
     * out of 100. Example: a level-40 Adamant one gives 0.5 + 0.2 = 0.7.
     */
    public static float getBomberAutoBattleCoefficient(PokemonEntity entity) {
        // Any nature outside the four Attack-raising ones adds nothing.
        float nature = AGGRESSIVE_NATURES.contains(PokemonUtils.getNatureName(entity)) ? 0.5f : 0.0f;
        // Levels above 100 are capped, so the result never exceeds 1.0. Level 100 with a neutral
        // nature gives exactly 0.5, below the default 0.6 threshold.
        return nature + 0.5f * Math.min(entity.getPokemon().getLevel(), 100) / 100f;
    }

    @Override
    public void onInitialize() {
        // Loaded before everything else, so the registrations and listeners that follow see the
        // file's values rather than the defaults.
        commonConfig = BomberAutoBattleCommonConfigModel.load();
        BABEffects.bootstrap();
        EntityBomberAutoBattle.register();
        ItemBomberAutoBattle.register();
        CobblemonBomberAutoBattleNetwork.init();
        BABCobblemonEvents.init();
    }
}
