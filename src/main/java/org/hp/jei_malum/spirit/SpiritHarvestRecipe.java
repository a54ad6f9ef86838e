package org.hp.jei_malum.spirit;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One spirit item and every entity that yields it, most spirits first.
 */
public record SpiritHarvestRecipe(ResourceLocation spiritId, ItemStack spiritStack, List<SpiritDropEntry> entries) {
}
