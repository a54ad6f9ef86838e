// Stand-in for Minecraft's spawn egg: each one is made for an entity type.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> EGGS = new IdentityHashMap<>();

    public SpawnEggItem(EntityType<?> entityType) {
        EGGS.put(entityType, this);
    }

    public static SpawnEggItem m_43213_(EntityType<?> entityType) {
        return EGGS.get(entityType);
    }
}
