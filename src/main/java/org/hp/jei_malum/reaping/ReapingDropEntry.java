package org.hp.jei_malum.reaping;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * One entity's drop of an item: the chance it drops, and how many from min to max.
 */
public record ReapingDropEntry(
    ResourceLocation entityId,
    EntityType<?> entityType,
    Component displayName,
    List<ItemStack> spawnEggs,
    float chance,
    int min,
    int max
) {
}
