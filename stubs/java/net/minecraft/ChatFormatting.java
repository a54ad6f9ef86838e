// Stand-in for Minecraft's text colours: only those the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    DARK_GRAY
}
