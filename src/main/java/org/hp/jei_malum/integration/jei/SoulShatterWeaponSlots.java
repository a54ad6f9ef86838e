/*
 * Builds the catalyst weapon slot that both categories share. The weapons are the non-empty
 * default stacks of the items in the malum:soul_hunter_weapon tag, resolved from the registry on
 * each call. Callers check hasWeapons before adding a slot at WEAPON_X, WEAPON_Y, then pass it to
 * addWeaponSlot with their own tooltip key.
 */
package org.hp.jei_malum.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class SoulShatterWeaponSlots {
    /**
     * Top right of the 172-wide category layouts, on the same row as their output slot.
     */
    static final int WEAPON_X = 144;
    static final int WEAPON_Y = 8;

    private static final TagKey<Item> SOUL_SHATTER_WEAPONS = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), ResourceLocation.fromNamespaceAndPath("malum", "soul_hunter_weapon"));

    private SoulShatterWeaponSlots() {
    }

    static void addWeaponSlot(IRecipeSlotBuilder slot, String tooltipKey) {
        slot.setStandardSlotBackground()
                .addItemStacks(getSoulShatterWeapons())
                .addRichTooltipCallback((slotView, tooltip) -> {
                    // Replace the default item tooltip with the weapon name and the accepted tag
                    tooltip.removeAll(tooltip.toLegacyToComponents());
                    // Shows the name of the weapon currently cycling in the slot, then the
                    // category line and the tag.
                    slotView.getDisplayedItemStack()
                            .map(ItemStack::m_41786_)
                            .ifPresent(tooltip::add);
                    tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237115_("jei_malum.soul_shatter_weapon.accepted_tag").m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237113_("#malum:soul_hunter_weapon").m_130940_(ChatFormatting.GRAY));
                });
    }

    static boolean hasWeapons() {
        // Resolves the tag again, so each call to setRecipe reflects the current tag contents.
        return !getSoulShatterWeapons().isEmpty();
    }

    private static List<ItemStack> getSoulShatterWeapons() {
        // An unknown or unbound tag gives an empty Optional and so an empty list, which means no
        // slot is added; empty stacks are dropped.
        return BuiltInRegistries.f_257033_.m_203431_(SOUL_SHATTER_WEAPONS)
                .stream()
                .flatMap(HolderSet.Named::m_203614_)
                .map(holder -> holder.m_203334_().m_7968_())
                .filter(stack -> !stack.m_41619_())
                .toList();
    }
}
