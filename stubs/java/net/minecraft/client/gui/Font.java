// Stand-in for Minecraft's font: nothing is measured here.
package net.minecraft.client.gui;

public class Font {
}
