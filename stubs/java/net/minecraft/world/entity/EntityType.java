// Stand-in for Minecraft's entity type: its base class, category and whether it can be summoned.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    private final Class<T> baseClass;
    private final MobCategory category;
    private final boolean summonable;

    public EntityType(Class<T> baseClass, MobCategory category, boolean summonable) {
        this.baseClass = baseClass;
        this.category = category;
        this.summonable = summonable;
    }

    public boolean m_20654_() {
        return summonable;
    }

    public MobCategory m_20674_() {
        return category;
    }

    /**
     * This returns the class given to the constructor, while the game's method returns
     * Entity.class for every type.
     */
    public Class<T> m_142225_() {
        return baseClass;
    }

    public Component m_20676_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }
}
