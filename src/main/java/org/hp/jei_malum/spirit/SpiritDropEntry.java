package org.hp.jei_malum.spirit;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * One entity's yield of a spirit. A fallback entry comes from guessed spirits, not from data.
 */
public record SpiritDropEntry(
    ResourceLocation entityId,
    EntityType<?> entityType,
    Component displayName,
    List<ItemStack> spawnEggs,
    int count,
    boolean fallback
) {
}
