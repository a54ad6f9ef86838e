// Stand-in for JEI's slot builder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
    IRecipeSlotBuilder setOutputSlotBackground();

    IRecipeSlotBuilder setStandardSlotBackground();

    IRecipeSlotBuilder setSlotName(String slotName);

    IRecipeSlotBuilder addItemStack(ItemStack stack);

    IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback);
}
