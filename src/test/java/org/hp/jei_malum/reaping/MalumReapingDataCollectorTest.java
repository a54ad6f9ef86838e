/*
 * Checks how reaping data files become drop recipes: tag ingredients, defaults, skipped drops and
 * the order of entries. A pack file for an entity replaces that entity's bundled drops. drops()
 * flattens the recipes into one string per drop item, and each test compares those strings.
 */
package org.hp.jei_malum.reaping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

import org.hp.jei_malum.TestGame;
import org.hp.jei_malum.integration.jei.ReapingDropsCategory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MalumReapingDataCollectorTest {
    @TempDir
    Path folder;

    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    /**
     * Each drop item with its entries as "entity min-max @chance".
     */
    private static Map<String, String> drops() {
        // toMap throws on a duplicate key, so a drop item that got two recipes would fail here.
        // Entries keep the recipe's own order, and the entity is shown by its path alone, e.g.
        // "zombie".
        return TestGame.recipes(ReapingDropsCategory.RECIPE_TYPE).stream().collect(Collectors.toMap(
                recipe -> recipe.dropId().toString(),
                recipe -> recipe.entries().stream()
                        .map(entry -> entry.entityId().m_135815_() + " " + entry.min() + "-" + entry.max() + " @" + entry.chance())
                        .collect(Collectors.joining(", "))));
    }

    @Test
    void aTagIngredientGivesEachTaggedItemItsOwnRecipeAndReplacesBundledDrops() throws Exception {
        // The squid file replaces the squid's bundled grim talc drop, which is why grim talc has
        // no recipe left. The fishes tag expands to cod and salmon, each with a recipe of its own.
        TestGame.usePack(folder, "reaping_data/squid.json",
                "{'registry_name': 'minecraft:squid', 'drops': [{'ingredient': {'tag': 'minecraft:fishes'}, 'chance': 0.25, 'min': 1, 'max': 3}]}");

        assertEquals(Map.of(
                "malum:rotting_essence", "zombie 1-2 @0.5",
                "minecraft:cod", "squid 1-3 @0.25",
                "minecraft:salmon", "squid 1-3 @0.25"), drops());
    }

    @Test
    void dropDefaultsSkippedDropsAndOrdering() throws Exception {
        // Missing values default to chance 1.0 and min 1, and a missing max follows min, so the
        // cow's min 0 gives 0-1 and the pig's min 3 gives 3-3. The golem's drop that has no
        // ingredient is skipped. The squid's ingredient is given as an array. The zombie's tag has
        // no items, and its bundled rotting essence stays.
        TestGame.usePack(folder,
                "reaping_data/cow.json", "{'registry_name': 'minecraft:cow', 'drops': [{'ingredient': {'item': 'minecraft:cod'}, 'chance': 0.5, 'min': 0}]}",
                "reaping_data/golem.json", "{'registry_name': 'minecraft:iron_golem', 'drops': [{'chance': 0.5}, {'ingredient': {'item': 'minecraft:salmon'}}]}",
                "reaping_data/illusioner.json", "{'registry_name': 'minecraft:illusioner', 'drops': [{'ingredient': {'item': 'minecraft:cod'}, 'max': 1}]}",
                "reaping_data/pig.json", "{'registry_name': 'minecraft:pig', 'drops': [{'ingredient': {'item': 'minecraft:cod'}, 'min': 3}]}",
                "reaping_data/squid.json", "{'registry_name': 'minecraft:squid', 'drops': [{'ingredient': [{'item': 'minecraft:cod'}], 'min': 0, 'max': 1}]}",
                "reaping_data/zombie.json", "{'registry_name': 'minecraft:zombie', 'drops': [{'ingredient': {'tag': 'minecraft:nothing'}}]}");

        // Largest max first, then largest min, then highest chance
        assertEquals(Map.of(
                "malum:rotting_essence", "zombie 1-2 @0.5",
                "minecraft:cod", "pig 3-3 @1.0, illusioner 1-1 @1.0, squid 0-1 @1.0, cow 0-1 @0.5",
                "minecraft:salmon", "iron_golem 1-1 @1.0"), drops());
    }
}
