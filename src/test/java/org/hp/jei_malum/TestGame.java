package org.hp.jei_malum;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import example.Example;
import example.JeiHost;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.Minecraft;

import org.hp.jei_malum.integration.jei.JeiMalumPlugin;

/**
 * The example's game, with resource packs written by the tests, and the plug-in loaded as JEI loads it.
 */
public final class TestGame {
    private TestGame() {
    }

    /**
     * The game with Malum's bundled data and no resource pack.
     */
    public static void reset() {
        Example.registerGame();
        Minecraft.m_91087_().m_91098_().setPacks(List.of());
    }

    /**
     * Makes a folder the one resource pack, holding under assets/test/ each path with its JSON
     * (single quotes for double).
     */
    public static void usePack(Path folder, String... pathsAndJson) throws IOException {
        for (int i = 0; i < pathsAndJson.length; i += 2) {
            Path file = folder.resolve("assets/test/" + pathsAndJson[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, pathsAndJson[i + 1].replace('\'', '"'));
        }
        Minecraft.m_91087_().m_91098_().setPacks(List.of(folder));
    }

    public static JeiHost loadPlugin() {
        return JeiHost.load(new JeiMalumPlugin());
    }

    public static <T> List<T> recipes(RecipeType<T> recipeType) {
        return loadPlugin().lookup(recipeType).getAllRecipes();
    }
}
