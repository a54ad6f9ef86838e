// Stand-in for Minecraft's built-in registries: the two the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * Each starts holding only its default entry, not every vanilla entry as the game's does.
     */
    public static final Registry<Item> f_257033_ = new Registry<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "item"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "air"),
            new Item());
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "pig"),
            new EntityType<>(LivingEntity.class, MobCategory.CREATURE, true));

    private BuiltInRegistries() {
    }
}
