// Stand-in for Minecraft's item stack: one item; empty for no item or air.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private static final ResourceLocation AIR = ResourceLocation.fromNamespaceAndPath("minecraft", "air");

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return BuiltInRegistries.f_257033_.m_7981_(m_41720_()).equals(AIR);
    }

    public Item m_41720_() {
        return item == null ? BuiltInRegistries.f_257033_.m_7745_(AIR) : item;
    }

    /**
     * The key always starts with "item." here, whereas the game's block items use their block's
     * key.
     */
    public Component m_41786_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }
}
