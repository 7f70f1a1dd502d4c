/*
 * Casts a segment from the viewer's eye position along the normalized look vector for a given
 * distance. rayTraceEntity gathers living entities inside the box spanned by the segment's ends.
 * It keeps those whose bounding box the segment hits and returns the one nearest the viewer, or
 * null. rayTraceBlock passes the same segment, the viewer and two fixed constants to the level's
 * method_17742 and returns its result.
 */
package me.ixtador.bomberautobattle.utils;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class RayTrace {

    public static class_1309 rayTraceEntity(class_1309 viewer, double distance) {
        class_1937 level = viewer.method_37908();
        class_243 eyePosition = viewer.method_33571();
        // Normalizing first makes distance an exact length in blocks.
        class_243 viewVector = viewer.method_5828(1.0f).method_1029();
        class_243 extendedViewVector = viewVector.method_1021(distance);

        // The box only narrows the candidates; the per-entity segment test below decides actual
        // hits.
        class_238 area = new class_238(eyePosition, eyePosition.method_1019(extendedViewVector));
        class_1309 livingEntity = null;
        // -1 marks that no entity has been picked yet.
        float minDistance = -1f;

        for (class_1309 entity : level.method_8390(class_1309.class, area, e -> canChooseAsTarget(e, viewer))) {
            Optional<class_243> optional = entity.method_5829().method_992(eyePosition, eyePosition.method_1019(extendedViewVector));
            if (optional.isPresent()) {
                float dis = entity.method_5739(viewer);
                // Strict comparison keeps the first-found entity when two are equally near.
                if (minDistance < 0f || minDistance > dis) {
                    minDistance = dis;
                    livingEntity = entity;
                }
            }
        }
        return livingEntity;
    }

    public static class_3965 rayTraceBlock(class_1309 viewer, double distance) {
        class_1937 level = viewer.method_37908();
        class_243 eyePosition = viewer.method_33571();
        class_243 viewVector = viewer.method_5828(1.0f).method_1029();
        class_243 extendedViewVector = viewVector.method_1021(distance);

        class_3959 context = new class_3959(
                eyePosition,
                eyePosition.method_1019(extendedViewVector),
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                viewer
        );
        return level.method_17742(context);
    }

    private static boolean canChooseAsTarget(class_1309 entity, class_1297 viewer) {
        // Excludes the viewer itself, the entity returned by viewer.method_5854(), and any entity
        // for which method_31481 or method_7325 is true.
        return !entity.method_31481() && !entity.method_7325() && entity != viewer.method_5854() && entity != viewer;
    }
}
