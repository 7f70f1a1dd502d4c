/*
 * Defines a fixed two-part model for AbstractPokemonSpike projectiles. createBodyLayer builds the
 * mesh and sets its texture size, and the constructor takes the built parts back out by name. The
 * render methods draw both parts together or either one alone. Nothing is animated.
 */
package me.ixtador.bomberautobattle.client.model;

import me.ixtador.bomberautobattle.entity.projectile.AbstractPokemonSpike;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class PokemonTransformingProjectileModel<T extends AbstractPokemonSpike> extends class_583<T> {
	public static final class_5601 LAYER_LOCATION = new class_5601(class_2960.method_60655("bomberautobattle", "sticky_web"), "main");
	private final class_630 Main;
	private final class_630 Side;

	/**
	 * The part names looked up here must match the names given in createBodyLayer exactly.
	 */
	public PokemonTransformingProjectileModel(class_630 root) {
		this.Main = root.method_32086("Main");
		this.Side = root.method_32086("Side");
	}

	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		partdefinition.method_32117("Main", class_5606.method_32108().method_32101(0, 0).method_32098(-3.0F, -4.0F, -1.0F, 4.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(1.0F, 26.0F, -1.0F));

		// Side is a flat 16 by 16 sheet with zero height, centred on its pivot.
		partdefinition.method_32117("Side", class_5606.method_32108().method_32101(-16, 8).method_32098(-8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		// The texture is 32 by 24, and the texture offsets above are measured in this space.
		return class_5607.method_32110(meshdefinition, 32, 24);
	}

	/**
	 * Left empty, so every frame the parts keep the poses set in createBodyLayer.
	 */
	@Override
	public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
		Main.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		Side.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * renderMain and renderSide let a caller draw one part alone, for example with different
	 * colours, instead of both at once.
	 */
	public void renderMain(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
		Main.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	public void renderSide(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
		Side.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
