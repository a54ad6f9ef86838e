// Stand-in for Minecraft's client: its font and its resource manager.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /**
     * Exists at class load, unlike the game's client.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    private final ResourceManager resourceManager = new ResourceManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }
}
