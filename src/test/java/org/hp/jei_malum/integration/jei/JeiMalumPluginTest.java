/*
 * Checks the JEI plug-in from end to end against the example game. Each test starts from Malum's
 * bundled data, loads the plug-in through JeiHost, and then either queries its look-ups or lays a
 * recipe out with RecordedLayout. It asserts slot roles, positions, items and tooltips, along with
 * the text drawn. Category index 0 is spirit harvest and index 1 is reaping drops, the order the
 * registration test pins down. The registries persist between tests, so the weapon-tag test
 * restores the tag it empties.
 */
package org.hp.jei_malum.integration.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import example.JeiHost;
import example.RecordedLayout;
import example.RecordedSlot;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;

import org.hp.jei_malum.Jei_malum;
import org.hp.jei_malum.TestGame;
import org.hp.jei_malum.reaping.ReapingDropsRecipe;
import org.hp.jei_malum.spirit.SpiritHarvestRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JeiMalumPluginTest {
    /**
     * The tag the catalyst slot is built from, emptied and then rebound in the last test.
     */
    private static final ResourceLocation WEAPON_TAG = ResourceLocation.m_135820_("malum:soul_hunter_weapon");

    @TempDir
    Path folder;

    @BeforeEach
    void setUp() {
        // Clears every resource pack, so each test begins from the bundled data only.
        // Example.registerGame registers just once per run, so the registries themselves carry
        // over between tests.
        TestGame.reset();
    }

    /**
     * The id must be one Example.registerGame registered, such as a spirit, a scythe or a spawn
     * egg.
     */
    private static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(id)));
    }

    private static String itemId(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    /**
     * The cast is needed because categories holds wildcard types. A fresh plug-in is loaded on
     * each call, so it sees the packs set up to that point.
     */
    @SuppressWarnings("unchecked")
    private static <T> RecordedLayout layOut(int categoryIndex, T recipe) {
        return RecordedLayout.of((IRecipeCategory<T>) TestGame.loadPlugin().categories.get(categoryIndex), recipe);
    }

    /**
     * Throws NoSuchElementException when no recipe exists for the spirit, so a test that expects a
     * recipe fails at this point.
     */
    private static RecordedLayout spiritLayout(String spiritId) {
        return layOut(0, TestGame.recipes(SpiritHarvestCategory.RECIPE_TYPE).stream()
                .filter(recipe -> recipe.spiritId().toString().equals(spiritId)).findFirst().orElseThrow());
    }

    /**
     * Gives null when the layout has no slot of that role, which lets tests assert that a slot is
     * absent.
     */
    private static RecordedSlot slot(RecordedLayout layout, RecipeIngredientRole role) {
        return layout.slots.stream().filter(slot -> slot.role == role).findFirst().orElse(null);
    }

    @Test
    void theModIdIsTheOneModsTomlDeclares() throws Exception {
        // The id is checked in two places: the @Mod annotation and the modId line of mods.toml.
        assertEquals(Jei_malum.MODID, Jei_malum.class.getAnnotation(Mod.class).value());
        try (InputStream modsToml = Jei_malum.class.getResourceAsStream("/META-INF/mods.toml")) {
            assertTrue(new String(modsToml.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + Jei_malum.MODID + "\""));
        }
    }

    @Test
    void registerCategoriesAddsSpiritHarvestAndReapingDrops() {
        List<IRecipeCategory<?>> categories = TestGame.loadPlugin().categories;

        assertEquals(List.of("jei_malum:spirit_harvest", "jei_malum:reaping_drops"),
                categories.stream().map(category -> category.getRecipeType().getUid().toString()).toList());
        assertEquals(List.of("Spirit Harvest", "Reaping Drops"),
                categories.stream().map(category -> category.getTitle().getString()).toList());
        // The icons are JeiHost.Drawable records, so the cast reads the item stack each category
        // chose.
        assertEquals(List.of("malum:sacred_spirit", "malum:warp_flux"),
                categories.stream().map(category -> itemId(((JeiHost.Drawable) category.getIcon()).stack())).toList());
    }

    @Test
    void lookUpsFindADropsRecipeAndTheRecipesThatListASpawnEgg() {
        JeiHost jei = TestGame.loadPlugin();
        ISimpleRecipeManagerPlugin<SpiritHarvestRecipe> lookup = jei.lookup(SpiritHarvestCategory.RECIPE_TYPE);
        // Each lambda supplies only an optional item stack. notAnItem supplies none, the way an
        // ingredient that is not an item would.
        ITypedIngredient<ItemStack> spirit = () -> Optional.of(stack("malum:sacred_spirit"));
        ITypedIngredient<ItemStack> zombieEgg = () -> Optional.of(stack("minecraft:zombie_spawn_egg"));
        // Warp flux is a registered item that no spirit recipe yields, so no look-up handles it.
        ITypedIngredient<ItemStack> noRecipe = () -> Optional.of(stack("malum:warp_flux"));
        ITypedIngredient<String> notAnItem = Optional::empty;

        assertTrue(lookup.isHandledOutput(spirit) && lookup.isHandledInput(zombieEgg));
        assertEquals(List.of("malum:sacred_spirit"), lookup.getRecipesForOutput(spirit).stream().map(recipe -> recipe.spiritId().toString()).toList());
        // The zombie's bundled data gives it arcane and wicked spirits, so its egg finds both
        // recipes.
        assertEquals(List.of("malum:arcane_spirit", "malum:wicked_spirit"), lookup.getRecipesForInput(zombieEgg).stream().map(recipe -> recipe.spiritId().toString()).toList());
        // Roles do not cross over: a spirit is never an input, and an egg is never an output.
        assertFalse(lookup.isHandledInput(spirit) || lookup.isHandledOutput(zombieEgg));
        for (ITypedIngredient<?> ingredient : List.of(noRecipe, notAnItem)) {
            assertFalse(lookup.isHandledOutput(ingredient) || lookup.isHandledInput(ingredient));
            assertEquals(List.of(), lookup.getRecipesForOutput(ingredient));
            assertEquals(List.of(), lookup.getRecipesForInput(ingredient));
        }
        // Infernal is missing because nothing in the bundled data or the fallbacks yields it; the
        // rest come in alphabetical id order.
        assertEquals(List.of("malum:aqueous_spirit", "malum:arcane_spirit", "malum:eldritch_spirit", "malum:sacred_spirit", "malum:wicked_spirit"),
                lookup.getAllRecipes().stream().map(recipe -> recipe.spiritId().toString()).toList());

        ISimpleRecipeManagerPlugin<ReapingDropsRecipe> reaping = jei.lookup(ReapingDropsCategory.RECIPE_TYPE);
        ITypedIngredient<ItemStack> squidEgg = () -> Optional.of(stack("minecraft:squid_spawn_egg"));
        ITypedIngredient<ItemStack> grimTalc = () -> Optional.of(stack("malum:grim_talc"));
        assertEquals(List.of("malum:grim_talc"), reaping.getRecipesForInput(squidEgg).stream().map(recipe -> recipe.dropId().toString()).toList());
        // Grim talc is a drop, and a drop is only ever an output of the reaping look-up.
        assertFalse(reaping.isHandledInput(grimTalc));
    }

    @Test
    void spiritHarvestLaysOutEntitiesWithEggsInTheGrid() throws Exception {
        // The illusioner has no spawn egg, and now comes first in both recipes
        TestGame.usePack(folder, "spirit_data/entity/illusioner.json", "{'registry_name': 'minecraft:illusioner', "
                + "'primary_type': 'wicked', 'spirits': [{'spirit': 'wicked', 'count': 3}, {'spirit': 'infernal'}]}");
        RecordedLayout wicked = spiritLayout("malum:wicked_spirit");

        // The output slot's tooltip counts entities: the zombie from bundled data plus the
        // illusioner from the pack gives 2.
        RecordedSlot output = wicked.slots.get(0);
        assertEquals(List.of(RecipeIngredientRole.OUTPUT, 8, 8, List.of("malum:wicked_spirit"), List.of("Wicked Spirit", "Entities: 2")),
                List.of(output.role, output.x, output.y, output.items.stream().map(JeiMalumPluginTest::itemId).toList(), output.tooltip()));
        // There is one input slot only, because the illusioner has no spawn egg to show.
        assertEquals(List.of(RecipeIngredientRole.OUTPUT, RecipeIngredientRole.CATALYST, RecipeIngredientRole.INPUT),
                wicked.slots.stream().map(slot -> slot.role).toList());
        RecordedSlot zombie = slot(wicked, RecipeIngredientRole.INPUT);
        // The position 8,34 is the one the scroll grid gave the slot, not the one it was added at.
        assertEquals(List.of("entity_1", 8, 34, List.of("minecraft:zombie_spawn_egg"), List.of("Zombie Spawn Egg", "Spirits: 2", "minecraft:zombie")),
                List.of(zombie.name, zombie.x, zombie.y, zombie.items.stream().map(JeiMalumPluginTest::itemId).toList(), zombie.tooltip()));
        assertEquals(List.of(zombie), wicked.grid);
        // The same eggs are also added as invisible ingredients.
        assertEquals(List.of(zombie.items), wicked.invisible.stream().map(slot -> slot.items).toList());
        // Drawn text is recorded as "x,y text", so the entity count is drawn at 38,13.
        assertEquals(List.of("38,13 Entities: 2"), wicked.graphics.drawn);

        RecordedSlot golem = slot(spiritLayout("malum:eldritch_spirit"), RecipeIngredientRole.INPUT);
        // The last tooltip line marks a fallback entry, one with no data behind it.
        assertEquals(List.of("Iron Golem Spawn Egg", "Spirits: 4", "minecraft:iron_golem", "Default guessed from health and category"), golem.tooltip());

        RecordedLayout infernal = spiritLayout("malum:infernal_spirit");
        assertEquals(List.of(), infernal.grid);
        assertEquals(null, slot(infernal, RecipeIngredientRole.INPUT));
        // The illusioner alone yields infernal, and it has no egg, so there is no grid and no
        // input slot, and a notice is drawn at 8,38 instead.
        assertEquals(List.of("38,13 Entities: 1", "8,38 None of these entities has a spawn egg."), infernal.graphics.drawn);
    }

    @Test
    void reapingDropsTooltipShowsTheCountRangeAndChanceInPercent() {
        List<ReapingDropsRecipe> recipes = TestGame.recipes(ReapingDropsCategory.RECIPE_TYPE);

        // The count shows min-max, so the squid's 2-2 stays a range. A chance of 0.125 shows as
        // 12.5%, while 0.5 shows as 50% with no decimals.
        assertEquals(List.of(
                        List.of("Squid Spawn Egg", "Count: 2-2", "Chance: 12.5%", "minecraft:squid"),
                        List.of("Zombie Spawn Egg", "Count: 1-2", "Chance: 50%", "minecraft:zombie")),
                recipes.stream().map(recipe -> slot(layOut(1, recipe), RecipeIngredientRole.INPUT).tooltip()).toList());
    }

    @Test
    void theWeaponSlotShowsTheTaggedWeaponsWhileTheTagHasItems() {
        RecordedSlot weapon = slot(spiritLayout("malum:sacred_spirit"), RecipeIngredientRole.CATALYST);
        // The catalyst slot, at 144,8, holds every item in the weapon tag, and its tooltip names
        // the first one.
        assertEquals(List.of(List.of("malum:crude_scythe", "malum:soul_stained_steel_scythe"), 144, 8),
                List.of(weapon.items.stream().map(JeiMalumPluginTest::itemId).toList(), weapon.x, weapon.y));
        assertEquals(List.of("Crude Scythe", "Shatter the soul with a soul hunter weapon", "Accepts any item tagged:", "#malum:soul_hunter_weapon"),
                weapon.tooltip());

        // Once the tag is empty, the catalyst slot is left out entirely.
        BuiltInRegistries.f_257033_.bindTag(WEAPON_TAG, List.of());
        try {
            assertEquals(null, slot(spiritLayout("malum:sacred_spirit"), RecipeIngredientRole.CATALYST));
        } finally {
            // The restore sits in finally because the item registry outlives this test, and other
            // tests expect both scythes.
            BuiltInRegistries.f_257033_.bindTag(WEAPON_TAG, List.of(ResourceLocation.m_135820_("malum:crude_scythe"),
                    ResourceLocation.m_135820_("malum:soul_stained_steel_scythe")));
        }
    }
}
