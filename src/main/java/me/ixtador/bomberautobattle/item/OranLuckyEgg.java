/*
 * Item whose hover text adds one translated line, taken from the item's tooltip key, to the
 * tooltip list.
 */
package me.ixtador.bomberautobattle.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class OranLuckyEgg extends class_1792 {
    public OranLuckyEgg(class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        // The line is appended to whatever the list already holds and does not depend on the stack
        // or the context.
        tooltipComponents.add(class_2561.method_43471("item.bomberautobattle.oran_lucky_egg.tooltip"));
    }
}
