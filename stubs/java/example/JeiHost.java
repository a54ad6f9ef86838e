// Plays JEI's part for the example and the tests: keeps what a plug-in registers, and makes its drawables.
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.world.item.ItemStack;

public class JeiHost implements IRecipeCategoryRegistration, IJeiHelpers, IGuiHelper, IAdvancedRegistration {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, ISimpleRecipeManagerPlugin<?>> lookups = new LinkedHashMap<>();

    /**
     * Loads a plug-in as JEI does: its categories first, then its recipe look-ups.
     */
    public static JeiHost load(IModPlugin plugin) {
        JeiHost host = new JeiHost();
        plugin.registerCategories(host);
        // Only these two hooks run here. JEI also calls the plug-in's other register methods, such
        // as registerRecipes and registerRecipeCatalysts, which this host never calls.
        plugin.registerAdvanced(host);
        return host;
    }

    @SuppressWarnings("unchecked")
    public <T> ISimpleRecipeManagerPlugin<T> lookup(RecipeType<T> recipeType) {
        return (ISimpleRecipeManagerPlugin<T>) lookups.get(recipeType);
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public <T> void addTypedRecipeManagerPlugin(RecipeType<T> recipeType, ISimpleRecipeManagerPlugin<T> plugin) {
        lookups.put(recipeType, plugin);
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Drawable(width, height, ItemStack.f_41583_);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new Drawable(16, 16, stack);
    }

    public record Drawable(int width, int height, ItemStack stack) implements IDrawable {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
