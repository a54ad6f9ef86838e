// Stand-in for JEI's ingredient: an item stack, or something that is not an item.
package mezz.jei.api.ingredients;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public interface ITypedIngredient<T> {
    Optional<ItemStack> getItemStack();
}
