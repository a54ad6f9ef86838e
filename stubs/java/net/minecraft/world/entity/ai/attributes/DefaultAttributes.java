// Stand-in for Minecraft's default attributes of each entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new IdentityHashMap<>();

    private DefaultAttributes() {
    }

    /**
     * (host) Gives an entity type its attributes.
     */
    public static void put(EntityType<?> entityType, AttributeSupplier supplier) {
        SUPPLIERS.put(entityType, supplier);
    }

    public static boolean m_22301_(EntityType<?> entityType) {
        return SUPPLIERS.containsKey(entityType);
    }

    public static AttributeSupplier m_22297_(EntityType<?> entityType) {
        return SUPPLIERS.get(entityType);
    }
}
