// Stand-in for JEI's recipe look-up: the recipes an ingredient is an input or output of.
package mezz.jei.api.recipe.advanced;

import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface ISimpleRecipeManagerPlugin<T> {
    boolean isHandledInput(ITypedIngredient<?> input);

    boolean isHandledOutput(ITypedIngredient<?> output);

    List<T> getRecipesForInput(ITypedIngredient<?> input);

    List<T> getRecipesForOutput(ITypedIngredient<?> output);

    List<T> getAllRecipes();
}
