/*
 * Checks how spirit data becomes harvest recipes. Bundled data is read from wherever MalumMod
 * loads, a jar or a folder, and resource packs override it per entity. Bad spirits are skipped,
 * bad files are discarded, and registered entities with no data get fallback entries. spirits()
 * flattens each recipe into "entity count", marking each fallback with *.
 */
package org.hp.jei_malum.spirit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import com.sammy.malum.MalumMod;

import org.hp.jei_malum.TestGame;
import org.hp.jei_malum.integration.jei.SpiritHarvestCategory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MalumSpiritDataCollectorTest {
    @TempDir
    Path folder;

    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    /**
     * Each spirit item with its entries as "entity count", a fallback marked with *.
     */
    private static Map<String, String> spirits() {
        // toMap fails on a duplicate spirit id, so each spirit has exactly one recipe.
        return TestGame.recipes(SpiritHarvestCategory.RECIPE_TYPE).stream().collect(Collectors.toMap(
                recipe -> recipe.spiritId().toString(),
                recipe -> recipe.entries().stream()
                        .map(entry -> entry.entityId().m_135815_() + " " + entry.count() + (entry.fallback() ? "*" : ""))
                        .collect(Collectors.joining(", "))));
    }

    @Test
    void bundledJarDataIsOverriddenByResourcePacksAndEntitiesWithoutDataFallBack() throws Exception {
        // The jar holds MalumMod.class next to the spirit data, so that reading data from where
        // MalumMod loads finds this jar.
        Path jar = folder.resolve("malum.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
             InputStream malumClass = MalumMod.class.getResourceAsStream("MalumMod.class")) {
            out.putNextEntry(new JarEntry("com/sammy/malum/MalumMod.class"));
            malumClass.transferTo(out);
            out.putNextEntry(new JarEntry("data/malum/spirit_data/entity/pig.json"));
            // Single quotes are swapped for double quotes, as usePack does, to make valid JSON.
            out.write("{'registry_name': 'minecraft:pig', 'primary_type': 'sacred', 'spirits': [{'spirit': 'sacred', 'count': 3}]}".replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("data/malum/spirit_data/entity/squid.json"));
            out.write("{'registry_name': 'minecraft:squid', 'primary_type': 'aqueous', 'spirits': [{'spirit': 'aqueous', 'count': 5}]}".replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        // The pack's squid file replaces the jar's squid entry, aqueous 5, with infernal 2.
        TestGame.usePack(folder.resolve("pack"), "spirit_data/entity/squid.json",
                "{'registry_name': 'minecraft:squid', 'primary_type': 'infernal', 'spirits': [{'spirit': 'infernal', 'count': 2}]}");

        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // Its parent is the platform loader, so MalumMod is loaded from the jar, not from the test
        // classpath. The loader is made the context loader only for the assertion, and the finally
        // block restores it for later tests.
        try (URLClassLoader malumJar = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            thread.setContextClassLoader(malumJar);
            // The jar stands in for the bundled folder: the cow is not marked and the zombie has no data
            assertEquals(Map.of(
                    "malum:sacred_spirit", "pig 3, cow 1*",
                    "malum:infernal_spirit", "squid 2",
                    "malum:eldritch_spirit", "iron_golem 4*",
                    "malum:wicked_spirit", "illusioner 1*, zombie 1*"), spirits());
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /**
     * The bundled data gives the zombie arcane 1 and wicked 2. The other entries are fallbacks:
     * the water creature squid counts for both aqueous and sacred, the golem's 100 health gives
     * eldritch 4, and the monster illusioner gives wicked 1.
     */
    @Test
    void bundledFolderDataAndFallbacksByHealthThenCategory() {
        // Iron golem: MISC but 100 health. Giant: unsummonable. End crystal: not living, MISC.
        assertEquals(Map.of(
                "malum:aqueous_spirit", "squid 1*",
                "malum:arcane_spirit", "zombie 1",
                "malum:eldritch_spirit", "iron_golem 4*",
                "malum:sacred_spirit", "pig 1*, squid 1*",
                "malum:wicked_spirit", "zombie 2, illusioner 1*"), spirits());
    }

    @Test
    void spiritFilesSkipBadSpiritsAndDiscardBadFiles() throws Exception {
        // The malformed file is discarded, and so are the file without a registry name, the zombie
        // file without a primary type, the golem file with type 'none' and the squid file whose
        // second entry has no spirit. The ghast is not registered. The pig keeps only its sacred
        // spirit, whose count defaults to 1, because a count of 0 or -1 and a bad id are skipped.
        // As a result, pig 1 is no longer a fallback.
        TestGame.usePack(folder, "spirit_data/entity/a_malformed.json", "{",
                "spirit_data/entity/pig.json", "{'registry_name': 'minecraft:pig', 'primary_type': 'sacred', 'spirits': ["
                        + "{'spirit': 'sacred'}, {'spirit': 'malum:arcane', 'count': 0}, {'spirit': 'infernal', 'count': -1}, {'spirit': 'malum:Bad!'}]}",
                "spirit_data/entity/squid.json", "{'registry_name': 'minecraft:squid', 'primary_type': 'aqueous', 'spirits': [{'spirit': 'infernal'}, {'count': 2}]}",
                "spirit_data/entity/unnamed.json", "{'primary_type': 'infernal', 'spirits': [{'spirit': 'infernal'}]}",
                "spirit_data/entity/unregistered.json", "{'registry_name': 'minecraft:ghast', 'primary_type': 'infernal', 'spirits': [{'spirit': 'infernal'}]}",
                "spirit_data/entity/zombie.json", "{'registry_name': 'minecraft:zombie', 'spirits': [{'spirit': 'infernal'}]}",
                "spirit_data/entity/zz_golem.json", "{'registry_name': 'minecraft:iron_golem', 'primary_type': 'none', 'spirits': [{'spirit': 'infernal'}]}");

        assertEquals(Map.of(
                "malum:aqueous_spirit", "squid 1*",
                "malum:arcane_spirit", "zombie 1",
                "malum:eldritch_spirit", "iron_golem 4*",
                "malum:sacred_spirit", "pig 1, squid 1*",
                "malum:wicked_spirit", "zombie 2, illusioner 1*"), spirits());
    }

    @Test
    void noSpiritsWipesDataAndBlocksTheFallbackUntilALaterFileGivesSpirits() throws Exception {
        TestGame.usePack(folder,
                "spirit_data/entity/zombie.json", "{'registry_name': 'minecraft:zombie', 'no_spirits': true}",
                "spirit_data/entity/pig.json", "{'registry_name': 'minecraft:pig', 'no_spirits': true}",
                "spirit_data/entity/cow.json", "{'registry_name': 'minecraft:cow', 'primary_type': 'sacred', 'spirits': [{'spirit': 'sacred', 'count': 2}]}");

        // The zombie and pig files leave the zombie and the pig with no entries and no fallback.
        // The cow's file gives it sacred 2 from data.
        assertEquals(Map.of(
                "malum:aqueous_spirit", "squid 1*",
                "malum:eldritch_spirit", "iron_golem 4*",
                "malum:sacred_spirit", "cow 2, squid 1*",
                "malum:wicked_spirit", "illusioner 1*"), spirits());
    }
}
