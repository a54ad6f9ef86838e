/*
 * Lays out one spirit-harvest recipe in JEI: the spirit as output at the top left, an optional
 * weapon catalyst at the top right, and a scrolling grid of spawn-egg slots, one per entity that
 * has eggs. setRecipe names entity slots by prefix plus entry index and also adds the eggs as
 * invisible inputs. createRecipeExtras finds those slots by the same names to fill the grid, so
 * both must build names alike. draw writes the entity count and a note when no entity has eggs,
 * and entity tooltips show the spirit count, the entity id and a marker for fallback entries.
 */
package org.hp.jei_malum.integration.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.hp.jei_malum.spirit.SpiritDropEntry;
import org.hp.jei_malum.spirit.SpiritHarvestRecipe;
import org.jetbrains.annotations.Nullable;

public class SpiritHarvestCategory implements IRecipeCategory<SpiritHarvestRecipe> {
    /**
     * Path spirit_harvest under the plugin namespace; JeiMalumPlugin registers its lookup on this
     * type.
     */
    public static final RecipeType<SpiritHarvestRecipe> RECIPE_TYPE = RecipeType.create(
            JeiMalumPlugin.UID.m_135827_(), "spirit_harvest", SpiritHarvestRecipe.class);

    /**
     * Blank 172 by 136 background; the spirit slot sits at 8,8 and the entity grid starts at 8,34
     * below it.
     */
    private static final int WIDTH = 172;
    private static final int HEIGHT = 136;
    private static final int SPIRIT_X = 8;
    private static final int SPIRIT_Y = 8;
    private static final int GRID_X = 8;
    private static final int GRID_Y = 34;
    /**
     * The grid shows 8 columns by 5 rows, so 40 entity slots, and scrolls for more.
     */
    private static final int GRID_COLUMNS = 8;
    private static final int GRID_VISIBLE_ROWS = 5;
    /**
     * Slot names are this prefix plus the entry index; setRecipe and createRecipeExtras must agree
     * on it.
     */
    private static final String ENTITY_SLOT_PREFIX = "entity_";

    private final IDrawable background;
    private final IDrawable icon;

    public SpiritHarvestCategory(IGuiHelper guiHelper, ItemStack iconStack) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(iconStack);
    }

    @Override
    public RecipeType<SpiritHarvestRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei_malum.category.spirit_harvest");
    }

    @Nullable
    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Nullable
    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SpiritHarvestRecipe recipe, IFocusGroup focuses) {
        // The output tooltip counts all entries, including those without eggs.
        builder.addSlot(RecipeIngredientRole.OUTPUT, SPIRIT_X, SPIRIT_Y)
                .setOutputSlotBackground()
                .addItemStack(recipe.spiritStack())
                .addRichTooltipCallback((slotView, tooltip) -> tooltip.add(
                        Component.m_237110_("jei_malum.spirit_harvest.entity_count", recipe.entries().size())
                                .m_130940_(ChatFormatting.GRAY)
                ));

        // The catalyst slot is added only when the weapon tag resolves to at least one item.
        if (SoulShatterWeaponSlots.hasWeapons()) {
            IRecipeSlotBuilder weaponSlot = builder.addSlot(RecipeIngredientRole.CATALYST, SoulShatterWeaponSlots.WEAPON_X, SoulShatterWeaponSlots.WEAPON_Y);
            SoulShatterWeaponSlots.addWeaponSlot(weaponSlot, "jei_malum.spirit_harvest.soul_shatter_weapon");
        }

        // Names use the entry index i, so an entry without eggs leaves a gap, such as entity_0
        // followed by entity_2.
        for (int i = 0; i < recipe.entries().size(); i++) {
            SpiritDropEntry entry = recipe.entries().get(i);

            // Entries without spawn eggs get no slot.
            if (!entry.spawnEggs().isEmpty()) {
                // Added without a position; the scroll grid built in createRecipeExtras places it.
                IRecipeSlotBuilder entitySlot = builder.addSlot(RecipeIngredientRole.INPUT)
                        .setStandardSlotBackground()
                        .setSlotName(ENTITY_SLOT_PREFIX + i)
                        .addItemStacks(entry.spawnEggs());
                entitySlot.addRichTooltipCallback((slotView, tooltip) -> {
                    // The count here is a single value, unlike the min and max range of the
                    // reaping tooltip.
                    tooltip.add(Component.m_237110_("jei_malum.spirit_harvest.count", entry.count())
                            .m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237113_(entry.entityId().toString()).m_130940_(ChatFormatting.DARK_GRAY));
                    if (entry.fallback()) {
                        tooltip.add(Component.m_237115_("jei_malum.spirit_harvest.default").m_130940_(ChatFormatting.DARK_GRAY));
                    }
                });

                // Lets focus lookups on a spawn egg find this recipe
                builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                        .addItemStacks(entry.spawnEggs());
            }
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, SpiritHarvestRecipe recipe, IFocusGroup focuses) {
        // Tries every entry index and keeps only the slots that exist, skipping gaps and keeping
        // entry order.
        List<IRecipeSlotDrawable> entitySlots = new ArrayList<>();
        for (int i = 0; i < recipe.entries().size(); i++) {
            builder.getRecipeSlots()
                    .findSlotByName(ENTITY_SLOT_PREFIX + i)
                    .ifPresent(entitySlots::add);
        }
        // No grid is built when no entry has eggs; draw shows a note in that case.
        if (!entitySlots.isEmpty()) {
            builder.addScrollGridWidget(entitySlots, GRID_COLUMNS, GRID_VISIBLE_ROWS)
                    .setPosition(GRID_X, GRID_Y);
        }
    }

    @Override
    public void draw(SpiritHarvestRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The count text sits at 38,13, right of the spirit slot at 8,8.
        Font font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280614_(
                font,
                Component.m_237110_("jei_malum.spirit_harvest.entity_count", recipe.entries().size()),
                38,
                13,
                0xFF404040,
                false
        );

        // allMatch is true on an empty entry list, so a recipe with no entries also shows the
        // note; the text wraps at 156 pixels.
        if (recipe.entries().stream().allMatch(entry -> entry.spawnEggs().isEmpty())) {
            guiGraphics.m_280554_(
                    font,
                    Component.m_237115_("jei_malum.spirit_harvest.no_spawn_eggs").m_130940_(ChatFormatting.GRAY),
                    GRID_X,
                    38,
                    156,
                    0xFF707070
            );
        }
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, SpiritHarvestRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
    }
}
