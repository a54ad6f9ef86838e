/*
 * Builds one recipe per item that Malum's reaping data lists as an entity drop. Each recipe
 * collects every entity that can drop that item. JSON files are read first from Malum's own code
 * location, either a jar or an unpacked directory, and then from the client resource manager. They
 * all fill one shared map from entity id to parsed drops, which a later file for the same entity
 * replaces. That map is then inverted into drop id to entries, turned into recipes and sorted. The
 * entry point, collectRecipes, needs the Minecraft client instance and the registries to be
 * available.
 */
package org.hp.jei_malum.reaping;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.Ingredient;

public final class MalumReapingDataCollector {
    /**
     * Folder searched through the client resource manager; only resources whose path ends in .json
     * are parsed.
     */
    private static final String REAPING_DATA_PATH = "reaping_data";
    /**
     * Prefix for jar entry names and relative path inside an unpacked directory; the trailing
     * slash keeps the jar prefix test from matching a sibling folder such as reaping_data_extra.
     */
    private static final String MALUM_REAPING_DATA_ROOT = "data/malum/reaping_data/";
    /**
     * Malum's main class, looked up only to locate the jar or directory it was loaded from.
     */
    private static final String MALUM_MOD_CLASS = "com.sammy.malum.MalumMod";

    private MalumReapingDataCollector() {
    }

    /**
     * Bundled data is parsed before client resources, so a client file for the same entity
     * replaces the bundled list through the map put. Entities are visited in id order so that each
     * drop's entry list is filled deterministically. Recipes whose drop stack is empty are
     * removed, and the rest are sorted by drop id string.
     */
    public static List<ReapingDropsRecipe> collectRecipes() {
        Map<ResourceLocation, List<ParsedReapingDrop>> entityData = new HashMap<>();
        parseMalumModResources(entityData);
        parseClientResources(entityData);

        // Groups entries by drop item; several entities dropping the same item share one list and
        // therefore one recipe.
        Map<ResourceLocation, List<ReapingDropEntry>> entriesByDrop = new LinkedHashMap<>();
        entityData.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByKey())
            .forEach(entry -> addEntriesForEntity(entriesByDrop, entry.getKey(), entry.getValue()));

        return entriesByDrop.entrySet()
            .stream()
            .map(entry -> createRecipe(entry.getKey(), entry.getValue()))
            .filter(recipe -> !recipe.dropStack().m_41619_())
            .sorted(Comparator.comparing(recipe -> recipe.dropId().toString()))
            .toList();
    }

    private static void parseClientResources(Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        // Any file that fails to parse is skipped inside parseResource, so one broken resource
        // does not stop the others.
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        resourceManager.m_214159_(REAPING_DATA_PATH, id -> id.m_135815_().endsWith(".json"))
            .values()
            .forEach(resource -> parseResource(resource, entityData));
    }

    // Reads the data bundled with Malum itself, either from its jar or from an unpacked directory.
    private static void parseMalumModResources(Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        // A null path means Malum's class or its code location could not be resolved; the bundled
        // data is then skipped and only client resources contribute.
        Path malumPath = getMalumCodeSourcePath();
        if (malumPath == null) {
            return;
        }

        try {
            if (Files.isDirectory(malumPath)) {
                parseMalumDirectory(malumPath, entityData);
            } else {
                parseMalumJar(malumPath, entityData);
            }
        } catch (Exception ignored) {
        }
    }

    private static Path getMalumCodeSourcePath() {
        try {
            // Passing false loads the class without running its static initialisers; only its
            // protection domain is needed.
            Class<?> malumClass = Class.forName(
                MALUM_MOD_CLASS,
                false,
                Thread.currentThread().getContextClassLoader()
            );
            CodeSource codeSource = malumClass.getProtectionDomain().getCodeSource();
            if (codeSource == null) {
                return null;
            }
            // The location becomes a directory path in an unpacked layout and a jar file path
            // otherwise, which decides the branch taken by the caller.
            return Path.of(codeSource.getLocation().toURI());
        } catch (Exception ignored) {
            return null;
        }
    }

    private static void parseMalumDirectory(Path malumPath, Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        Path reapingDataPath = malumPath.resolve(MALUM_REAPING_DATA_ROOT);
        if (!Files.isDirectory(reapingDataPath)) {
            return;
        }

        // Files.walk recurses, so JSON files in nested subfolders are read too; the stream is
        // closed by try-with-resources.
        try (Stream<Path> files = Files.walk(reapingDataPath)) {
            files
                .filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(".json"))
                .forEach(path -> {
                    // Each file has its own try, so a malformed file is skipped without aborting
                    // the walk.
                    try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                        parseReader(reader, entityData);
                    } catch (Exception ignored) {
                    }
                });
        } catch (Exception ignored) {
        }
    }

    private static void parseMalumJar(Path malumPath, Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        // Jar entry names always use forward slashes, which matches the slash-separated root
        // prefix.
        try (JarFile jarFile = new JarFile(malumPath.toFile())) {
            jarFile.stream()
                .filter(entry -> !entry.isDirectory())
                .filter(entry -> entry.getName().startsWith(MALUM_REAPING_DATA_ROOT))
                .filter(entry -> entry.getName().endsWith(".json"))
                .forEach(entry -> {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        jarFile.getInputStream(entry),
                        StandardCharsets.UTF_8
                    ))) {
                        parseReader(reader, entityData);
                    } catch (Exception ignored) {
                    }
                });
        } catch (Exception ignored) {
        }
    }

    private static void parseResource(Resource resource, Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        try (BufferedReader reader = resource.m_215508_()) {
            parseReader(reader, entityData);
        } catch (Exception ignored) {
        }
    }

    private static void parseReader(BufferedReader reader, Map<ResourceLocation, List<ParsedReapingDrop>> entityData) {
        // A missing registry_name or drops field, or any value of the wrong JSON type, throws here
        // or below; the caller's catch then discards the whole file.
        JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
        ResourceLocation entityId = ResourceLocation.m_135820_(object.getAsJsonPrimitive("registry_name").getAsString());
        // Files naming an unparsable or unregistered entity contribute nothing and leave any
        // earlier data for that entity in place.
        if (entityId == null || !BuiltInRegistries.f_256780_.m_7804_(entityId)) {
            return;
        }

        List<ParsedReapingDrop> drops = new ArrayList<>();
        for (JsonElement element : object.getAsJsonArray("drops")) {
            JsonObject dropObject = element.getAsJsonObject();
            if (!dropObject.has("ingredient")) {
                continue;
            }

            // Drops without an ingredient are skipped; one ingredient may stand for several items,
            // and each matching item becomes its own drop.
            Ingredient ingredient = Ingredient.m_43917_(dropObject.get("ingredient"));
            float chance = dropObject.has("chance") ? dropObject.getAsJsonPrimitive("chance").getAsFloat() : 1.0F;
            int min = dropObject.has("min") ? dropObject.getAsJsonPrimitive("min").getAsInt() : 1;
            // If max is absent it follows min: min 3 gives max 3, while min 0 (or absent) gives
            // max 1. Chance defaults to 1.0 when absent.
            int max = dropObject.has("max") ? dropObject.getAsJsonPrimitive("max").getAsInt() : Math.max(min, 1);

            // For example, an ingredient matching three items yields three drops, all sharing this
            // chance, min and max.
            for (ItemStack stack : ingredient.m_43908_()) {
                ResourceLocation dropId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                if (!BuiltInRegistries.f_257033_.m_7804_(dropId)) {
                    continue;
                }
                drops.add(new ParsedReapingDrop(dropId, chance, min, max));
            }
        }

        // Only a non-empty result replaces existing data, so a file whose drops all resolve to
        // nothing does not erase an earlier entry.
        if (!drops.isEmpty()) {
            entityData.put(entityId, drops);
        }
    }

    private static void addEntriesForEntity(
        Map<ResourceLocation, List<ReapingDropEntry>> entriesByDrop,
        ResourceLocation entityId,
        List<ParsedReapingDrop> drops
    ) {
        EntityType<?> entityType = BuiltInRegistries.f_256780_.m_7745_(entityId);
        // The spawn egg list is built once per entity and shared by every entry that entity
        // produces.
        List<ItemStack> spawnEggs = getSpawnEggs(entityType);
        for (ParsedReapingDrop drop : drops) {
            entriesByDrop.computeIfAbsent(drop.dropId(), key -> new ArrayList<>())
                .add(new ReapingDropEntry(
                    entityId,
                    entityType,
                    entityType.m_20676_(),
                    spawnEggs,
                    drop.chance(),
                    drop.min(),
                    drop.max()
                ));
        }
    }

    private static List<ItemStack> getSpawnEggs(EntityType<?> entityType) {
        SpawnEggItem spawnEgg = SpawnEggItem.m_43213_(entityType);
        if (spawnEgg == null) {
            return List.of();
        }
        return List.of(new ItemStack(spawnEgg));
    }

    private static ReapingDropsRecipe createRecipe(ResourceLocation dropId, List<ReapingDropEntry> entries) {
        Item dropItem = BuiltInRegistries.f_257033_.m_7745_(dropId);
        // An id that is not registered gets the empty stack, and collectRecipes then filters that
        // recipe out.
        ItemStack dropStack = BuiltInRegistries.f_257033_.m_7804_(dropId) ? new ItemStack(dropItem) : ItemStack.f_41583_;
        // Entries are ordered by max, then min, then chance, all descending, with entity id
        // ascending as the final tiebreak. For example, max 3 ranks above max 2, and two entries
        // with equal max 2 and min 1 are ordered by chance, 0.5 before 0.25.
        List<ReapingDropEntry> sortedEntries = entries.stream()
            .sorted(Comparator.comparingInt(ReapingDropEntry::max).reversed()
                .thenComparing(Comparator.comparingInt(ReapingDropEntry::min).reversed())
                .thenComparing(Comparator.comparingDouble(ReapingDropEntry::chance).reversed())
                .thenComparing(entry -> entry.entityId().toString()))
            .toList();
        return new ReapingDropsRecipe(dropId, dropStack, sortedEntries);
    }

    /**
     * One item resolved from a drop ingredient, carrying that drop's chance and count range.
     */
    private record ParsedReapingDrop(ResourceLocation dropId, float chance, int min, int max) {
    }
}
