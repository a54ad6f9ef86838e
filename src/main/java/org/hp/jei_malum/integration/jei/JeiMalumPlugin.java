/*
 * Registers two JEI recipe categories, one for spirit harvests and one for reaping drops, and
 * serves their recipes through custom lookups instead of a plain recipe list. registerCategories
 * builds each category with its icon. registerAdvanced then collects, filters and sorts the
 * recipes from the collectors and hands each list to a lookup under the same recipe type the
 * category reports. Each lookup answers output queries by the item's registry id through a map,
 * and input queries by scanning the recipes for a matching spawn egg through the shared helper.
 * Recipes are gathered once per registration and kept unchanged by the lookups.
 */
package org.hp.jei_malum.integration.jei;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.hp.jei_malum.Jei_malum;
import org.hp.jei_malum.reaping.MalumReapingDataCollector;
import org.hp.jei_malum.reaping.ReapingDropEntry;
import org.hp.jei_malum.reaping.ReapingDropsRecipe;
import org.hp.jei_malum.spirit.MalumSpiritDataCollector;
import org.hp.jei_malum.spirit.SpiritDropEntry;
import org.hp.jei_malum.spirit.SpiritHarvestRecipe;

@JeiPlugin
public class JeiMalumPlugin implements IModPlugin {
    /**
     * Plugin id; both categories take its namespace for their recipe types, so changing it renames
     * those types too.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(Jei_malum.MODID, "malum_spirit_harvest");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Icons are the default stacks of the registry entries malum:sacred_spirit and
        // malum:warp_flux, built once here.
        ItemStack spiritIconStack = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("malum", "sacred_spirit")).m_7968_();
        ItemStack reapingIconStack = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("malum", "warp_flux")).m_7968_();

        registration.addRecipeCategories(
                new SpiritHarvestCategory(registration.getJeiHelpers().getGuiHelper(), spiritIconStack),
                new ReapingDropsCategory(registration.getJeiHelpers().getGuiHelper(), reapingIconStack)
        );
    }

    @Override
    public void registerAdvanced(IAdvancedRegistration registration) {
        // The recipe type given here must be the one the matching category reports, or the
        // lookup's recipes would not reach that category.
        registration.addTypedRecipeManagerPlugin(SpiritHarvestCategory.RECIPE_TYPE, new SpiritHarvestRecipeLookup(collectSpiritRecipes()));
        registration.addTypedRecipeManagerPlugin(ReapingDropsCategory.RECIPE_TYPE, new ReapingDropsRecipeLookup(collectReapingRecipes()));
    }

    private static List<SpiritHarvestRecipe> collectSpiritRecipes() {
        // Drops recipes whose spirit stack is empty and sorts the rest by the string form of their
        // spirit id, which sets the order JEI pages through them; the list from toList cannot be
        // modified.
        return MalumSpiritDataCollector.collectRecipes().stream()
                .filter(recipe -> !recipe.spiritStack().m_41619_())
                .sorted(Comparator.comparing(recipe -> recipe.spiritId().toString()))
                .toList();
    }

    private static List<ReapingDropsRecipe> collectReapingRecipes() {
        // Same as the spirit list, filtering on the drop stack and sorting on the drop id string.
        return MalumReapingDataCollector.collectRecipes().stream()
                .filter(recipe -> !recipe.dropStack().m_41619_())
                .sorted(Comparator.comparing(recipe -> recipe.dropId().toString()))
                .toList();
    }

    /**
     * The input lookup of both categories: the recipes with an entry whose spawn eggs hold the
     * ingredient's item, in list order.
     */
    private static <R, E> List<R> recipesWithSpawnEgg(List<R> recipes, Function<R, List<E>> entries,
                                                      Function<E, List<ItemStack>> spawnEggs, ITypedIngredient<?> input) {
        // An ingredient that is not an item stack yields no recipes. Eggs match on item identity
        // alone, so stack count and data are ignored, and a recipe appears at most once even when
        // several of its entries hold the egg.
        return input.getItemStack()
                .map(stack -> recipes.stream()
                        .filter(recipe -> entries.apply(recipe).stream()
                                .anyMatch(entry -> spawnEggs.apply(entry).stream().anyMatch(egg -> egg.m_41720_() == stack.m_41720_())))
                        .toList())
                .orElse(List.of());
    }

    /**
     * Serves spirit recipes to JEI. The output lookup keys on the spirit item, so an output
     * matches only when its item id is one of the recipe ids. The input lookup keys on the
     * entities' spawn eggs, so an egg finds every recipe whose entries hold it.
     */
    private static final class SpiritHarvestRecipeLookup implements ISimpleRecipeManagerPlugin<SpiritHarvestRecipe> {
        /**
         * Sorted list from the collector, returned as is by getAllRecipes.
         */
        private final List<SpiritHarvestRecipe> recipes;
        /**
         * Built once in the constructor and used for output lookups and output checks.
         */
        private final Map<ResourceLocation, SpiritHarvestRecipe> recipesBySpirit;

        private SpiritHarvestRecipeLookup(List<SpiritHarvestRecipe> recipes) {
            this.recipes = recipes;
            // Spirit ids must be unique: toMap throws IllegalStateException on a duplicate key,
            // which would fail registration.
            this.recipesBySpirit = recipes.stream()
                    .collect(Collectors.toMap(SpiritHarvestRecipe::spiritId, recipe -> recipe));
        }

        @Override
        public boolean isHandledInput(ITypedIngredient<?> input) {
            // Runs the full scan, so its cost grows with recipes times entries times eggs.
            return !getRecipesForInput(input).isEmpty();
        }

        @Override
        public boolean isHandledOutput(ITypedIngredient<?> output) {
            // getItemId already drops ids absent from the map, so a non-null id means a recipe
            // exists.
            return getItemId(output) != null;
        }

        @Override
        public List<SpiritHarvestRecipe> getRecipesForInput(ITypedIngredient<?> input) {
            return recipesWithSpawnEgg(recipes, SpiritHarvestRecipe::entries, SpiritDropEntry::spawnEggs, input);
        }

        @Override
        public List<SpiritHarvestRecipe> getRecipesForOutput(ITypedIngredient<?> output) {
            return getRecipe(output);
        }

        @Override
        public List<SpiritHarvestRecipe> getAllRecipes() {
            return recipes;
        }

        private List<SpiritHarvestRecipe> getRecipe(ITypedIngredient<?> ingredient) {
            ResourceLocation itemId = getItemId(ingredient);
            // The map holds one recipe per id, so the result has at most one element: a stack
            // whose item id is a spirit id gives a one-element list, and any other item gives an
            // empty list.
            SpiritHarvestRecipe recipe = itemId == null ? null : recipesBySpirit.get(itemId);
            if (recipe == null) {
                return List.of();
            }
            return List.of(recipe);
        }

        private ResourceLocation getItemId(ITypedIngredient<?> ingredient) {
            // Finds the stack's item id in the registry and keeps it only when the map has that
            // key, so unknown items and non-item ingredients both give null.
            return ingredient.getItemStack()
                    .map(stack -> BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))
                    .filter(recipesBySpirit::containsKey)
                    .orElse(null);
        }
    }

    /**
     * Same scheme as the spirit lookup, with outputs keyed on the drop item id.
     */
    private static final class ReapingDropsRecipeLookup implements ISimpleRecipeManagerPlugin<ReapingDropsRecipe> {
        /**
         * Sorted list from the collector, returned as is by getAllRecipes.
         */
        private final List<ReapingDropsRecipe> recipes;
        private final Map<ResourceLocation, ReapingDropsRecipe> recipesByDrop;

        private ReapingDropsRecipeLookup(List<ReapingDropsRecipe> recipes) {
            this.recipes = recipes;
            // Drop ids must be unique; a duplicate makes toMap throw IllegalStateException.
            this.recipesByDrop = recipes.stream()
                    .collect(Collectors.toMap(ReapingDropsRecipe::dropId, recipe -> recipe));
        }

        @Override
        public boolean isHandledInput(ITypedIngredient<?> input) {
            return !getRecipesForInput(input).isEmpty();
        }

        @Override
        public boolean isHandledOutput(ITypedIngredient<?> output) {
            return getItemId(output) != null;
        }

        @Override
        public List<ReapingDropsRecipe> getRecipesForInput(ITypedIngredient<?> input) {
            return recipesWithSpawnEgg(recipes, ReapingDropsRecipe::entries, ReapingDropEntry::spawnEggs, input);
        }

        @Override
        public List<ReapingDropsRecipe> getRecipesForOutput(ITypedIngredient<?> output) {
            return getRecipe(output);
        }

        @Override
        public List<ReapingDropsRecipe> getAllRecipes() {
            return recipes;
        }

        private List<ReapingDropsRecipe> getRecipe(ITypedIngredient<?> ingredient) {
            ResourceLocation itemId = getItemId(ingredient);
            // Gives a one-element list for a known drop item and an empty list otherwise.
            ReapingDropsRecipe recipe = itemId == null ? null : recipesByDrop.get(itemId);
            if (recipe == null) {
                return List.of();
            }
            return List.of(recipe);
        }

        private ResourceLocation getItemId(ITypedIngredient<?> ingredient) {
            // Non-null only for an item stack whose registry id is a drop id in the map.
            return ingredient.getItemStack()
                    .map(stack -> BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))
                    .filter(recipesByDrop::containsKey)
                    .orElse(null);
        }
    }
}
