package me.ixtador.bomberautobattle.entity.projectile;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.entity.IPokemonAttack;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2945;

/**
 * Base of the Pokemon projectiles: fired from the shooter's eyes, carrying the damage and the
 * elemental type of the move it was fired with (both set by the shooter before spawning).
 */
public abstract class AbstractPokemonProjectile extends class_1676 implements IPokemonAttack {

    /**
     * 100 ticks is five seconds at 20 ticks per second.
     */
    private static final int LIFETIME_TICKS = 100;

    protected float damage;
    /**
     * Empty until the shooter sets it, which gives no type effect.
     */
    protected String elementalType = "";

    public AbstractPokemonProjectile(final class_1299<? extends AbstractPokemonProjectile> entityType, final class_1937 level) {
        super(entityType, level);
    }

    /** Makes the shooter the owner and places the projectile just below its eyes. */
    public void initPosition(class_1309 shooter) {
        this.method_7432(shooter);
        // 0.1 below eye height: eyes at y 65.6 put the projectile at y 65.5.
        this.method_5814(shooter.method_23317(), shooter.method_23320() - 0.1D, shooter.method_23321());
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public String getElementalType() {
        return elementalType;
    }

    @Override
    public void setElementalType(String elementalType) {
        this.elementalType = elementalType;
    }

    /** Side effect of the move's type on a hit target: a fire attack sets it alight for 4 seconds. */
    public void applyTypeEffect(PokemonEntity attacker, class_1309 target) {
        // Only fire has a side effect; every other type, and the empty type, does nothing.
        if ("fire".equals(elementalType)) {
            target.method_5639(4.0F);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Nothing else ends a flight through open air (no gravity, only drag), so a projectile
        // that hit nothing is removed after LIFETIME_TICKS.
        if (this.field_6012 > LIFETIME_TICKS) {
            this.method_31472();
        }
    }

    /**
     * Left empty: damage and type are plain fields, not registered here.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }
}
