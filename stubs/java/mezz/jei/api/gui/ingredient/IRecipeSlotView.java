// Stand-in for JEI's view of one slot.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Optional<ItemStack> getDisplayedItemStack();
}
