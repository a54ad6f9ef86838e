// Stand-in for JEI's ingredient acceptor: takes the items of a slot.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IIngredientAcceptor<T extends IIngredientAcceptor<T>> {
    T addItemStacks(List<ItemStack> stacks);
}
