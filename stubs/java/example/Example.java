// The example: plays Forge's and JEI's part as they would in the game. It registers a small game, adds each
// folder on the command line as a resource pack, loads the mod and its JEI plug-in, and prints both categories
// with every recipe laid out, then what the R and U look-ups find for each item.
package example;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

import org.hp.jei_malum.Jei_malum;
import org.hp.jei_malum.integration.jei.JeiMalumPlugin;

public final class Example {
    private static boolean registered;

    private Example() {
    }

    public static void main(String[] args) {
        registerGame();
        Minecraft.m_91087_().m_91098_().setPacks(Stream.of(args).map(Path::of).toList());
        new Jei_malum();
        JeiHost jei = JeiHost.load(new JeiMalumPlugin());
        for (IRecipeCategory<?> category : jei.categories) {
            print(jei, category);
        }
    }

    /**
     * The game as the tests see it too: Malum's items, a few weapons and drops, and entities of each kind the
     * fallbacks tell apart. Registers once.
     */
    public static synchronized void registerGame() {
        // Later calls return here, so the registries, tags and attributes from the first call stay
        // for the whole run; a caller that changes them has to restore them.
        if (registered) {
            return;
        }
        registered = true;
        Stream.of("malum:sacred_spirit", "malum:wicked_spirit", "malum:arcane_spirit", "malum:eldritch_spirit",
                "malum:aqueous_spirit", "malum:infernal_spirit", "malum:warp_flux", "malum:rotting_essence",
                "malum:grim_talc", "malum:crude_scythe", "malum:soul_stained_steel_scythe", "minecraft:cod",
                "minecraft:salmon").forEach(id -> BuiltInRegistries.f_257033_.register(ResourceLocation.m_135820_(id), new Item()));
        BuiltInRegistries.f_257033_.bindTag(ResourceLocation.m_135820_("malum:soul_hunter_weapon"),
                List.of(ResourceLocation.m_135820_("malum:crude_scythe"), ResourceLocation.m_135820_("malum:soul_stained_steel_scythe")));
        BuiltInRegistries.f_257033_.bindTag(ResourceLocation.m_135820_("minecraft:fishes"),
                List.of(ResourceLocation.m_135820_("minecraft:cod"), ResourceLocation.m_135820_("minecraft:salmon")));

        entity("minecraft:pig", BuiltInRegistries.f_256780_.m_7745_(ResourceLocation.m_135820_("minecraft:pig")), 10, true);
        entity("minecraft:cow", new EntityType<>(LivingEntity.class, MobCategory.CREATURE, true), 10, true);
        entity("minecraft:zombie", new EntityType<>(LivingEntity.class, MobCategory.MONSTER, true), 20, true);
        entity("minecraft:squid", new EntityType<>(LivingEntity.class, MobCategory.WATER_CREATURE, true), 10, true);
        entity("minecraft:iron_golem", new EntityType<>(LivingEntity.class, MobCategory.MISC, true), 100, true);
        entity("minecraft:illusioner", new EntityType<>(LivingEntity.class, MobCategory.MONSTER, true), 32, false);
        entity("minecraft:giant", new EntityType<>(LivingEntity.class, MobCategory.MONSTER, false), 100, false);
        entity("minecraft:end_crystal", new EntityType<>(Entity.class, MobCategory.MISC, true), 0, false);
    }

    private static void entity(String id, EntityType<?> entityType, double maxHealth, boolean spawnEgg) {
        BuiltInRegistries.f_256780_.register(ResourceLocation.m_135820_(id), entityType);
        // Only the end crystal is given 0 health, so it gets no default attributes at all.
        if (maxHealth > 0) {
            DefaultAttributes.put(entityType, new AttributeSupplier(Map.of(Attributes.f_22276_, maxHealth)));
        }
        if (spawnEgg) {
            BuiltInRegistries.f_257033_.register(ResourceLocation.m_135820_(id + "_spawn_egg"), new SpawnEggItem(entityType));
        }
    }

    private static <T> void print(JeiHost jei, IRecipeCategory<T> category) {
        System.out.printf("== %s (%s), icon %s, background %dx%d%n", category.getTitle().getString(),
                category.getRecipeType().getUid(), itemId(((JeiHost.Drawable) category.getIcon()).stack()),
                category.getBackground().getWidth(), category.getBackground().getHeight());
        ISimpleRecipeManagerPlugin<T> lookup = jei.lookup(category.getRecipeType());
        for (T recipe : lookup.getAllRecipes()) {
            RecordedLayout layout = RecordedLayout.of(category, recipe);
            System.out.println("-- recipe");
            for (RecordedSlot slot : layout.slots) {
                System.out.printf("   %s slot%s (%s background) at %d,%d: %s %s%n", slot.role, slot.name == null ? "" : " " + slot.name,
                        slot.background, slot.x, slot.y, slot.items.stream().map(Example::itemId).toList(), slot.tooltip());
            }
            layout.graphics.drawn.forEach(text -> System.out.println("   text at " + text));
        }
        System.out.println("-- look-ups, R (output) and U (input), on every item:");
        // Each registered item is tried as both an output and an input, and only items that some
        // look-up handles are printed.
        for (Map.Entry<?, Item> item : BuiltInRegistries.f_257033_.m_6579_()) {
            ITypedIngredient<ItemStack> ingredient = () -> Optional.of(new ItemStack(item.getValue()));
            int asOutput = lookup.isHandledOutput(ingredient) ? lookup.getRecipesForOutput(ingredient).size() : 0;
            int asInput = lookup.isHandledInput(ingredient) ? lookup.getRecipesForInput(ingredient).size() : 0;
            if (asOutput + asInput > 0) {
                System.out.printf("   %s: R finds %d, U finds %d%n", itemId(ingredient.getItemStack().get()), asOutput, asInput);
            }
        }
    }

    private static ResourceLocation itemId(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
    }
}
