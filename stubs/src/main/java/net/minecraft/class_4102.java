// Stand-in for Minecraft's EntityLookTarget (class_4102): an entity as a look/walk target.
package net.minecraft;

public class class_4102 implements class_4115 {
    private final class_1297 entity;
    private final boolean useEyeHeight;

    public class_4102(class_1297 entity, boolean useEyeHeight) {
        this.entity = entity;
        this.useEyeHeight = useEyeHeight;
    }

    @Override
    public class_243 method_18991() { return useEyeHeight ? entity.method_33571() : entity.method_19538(); }

    @Override
    public class_2338 method_18989() { return entity.method_24515(); }

    /**
     * Minecraft checks the viewer's VISIBLE_MOBS memory instead of line of sight.
     */
    @Override
    public boolean method_18990(class_1309 viewer) { return entity.method_5805() && viewer.method_6057(entity); }
}
