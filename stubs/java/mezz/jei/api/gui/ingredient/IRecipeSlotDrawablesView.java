// Stand-in for JEI's laid-out slots of a recipe, found by name.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;

public interface IRecipeSlotDrawablesView {
    Optional<IRecipeSlotDrawable> findSlotByName(String slotName);
}
