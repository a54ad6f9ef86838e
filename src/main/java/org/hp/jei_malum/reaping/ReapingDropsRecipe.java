package org.hp.jei_malum.reaping;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One drop item and every entity that yields it when reaped.
 */
public record ReapingDropsRecipe(ResourceLocation dropId, ItemStack dropStack, List<ReapingDropEntry> entries) {
}
