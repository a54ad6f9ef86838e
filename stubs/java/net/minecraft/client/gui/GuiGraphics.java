// Stand-in for Minecraft's screen drawing: keeps each text it drew, "x,y text", to be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(x + "," + y + " " + text.getString());
    }

    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        drawn.add(x + "," + y + " " + text.getString());
    }
}
