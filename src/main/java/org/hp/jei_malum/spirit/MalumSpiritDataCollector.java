/*
 * Builds one recipe per Malum spirit item, listing every entity whose reaping yields that spirit
 * and how many. Spirit JSON files are read first from Malum's own jar or directory and then from
 * client resources. They fill a shared map from entity id to parsed spirits, plus a set of
 * entities explicitly marked as having no spirits. Registered entity types covered by neither the
 * map nor the set then receive spirits guessed from their default health and mob category, flagged
 * as fallback. The map is then inverted by spirit item, turned into recipes and sorted. The client
 * instance and registries must be available when collectRecipes runs.
 */
package org.hp.jei_malum.spirit;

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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public final class MalumSpiritDataCollector {
    /**
     * Client resource folder searched for .json spirit files.
     */
    private static final String SPIRIT_DATA_PATH = "spirit_data/entity";
    /**
     * Prefix for jar entry names and relative path inside an unpacked directory; the trailing
     * slash keeps sibling folders with the same leading name from matching.
     */
    private static final String MALUM_SPIRIT_DATA_ROOT = "data/malum/spirit_data/entity/";
    /**
     * Malum's main class, looked up only to locate its code source.
     */
    private static final String MALUM_MOD_CLASS = "com.sammy.malum.MalumMod";
    /**
     * Namespace used for spirit types written without one and for every fallback spirit.
     */
    private static final String MALUM = "malum";

    private MalumSpiritDataCollector() {
    }

    /**
     * The call order matters: bundled data first, then client resources, which can override or
     * mark entities spirit-free, and fallbacks last, so they fill only entities that neither
     * source has settled. Entities are visited in id order, so each spirit's entry list fills
     * deterministically. Recipes whose spirit item is not registered come out empty and are
     * removed.
     */
    public static List<SpiritHarvestRecipe> collectRecipes() {
        Map<ResourceLocation, ParsedEntitySpiritData> entityData = new HashMap<>();
        // Entities that a file declared spirit-free; this set stops the fallback step from
        // assigning them guessed spirits.
        Set<ResourceLocation> entitiesWithoutSpirits = new HashSet<>();

        parseMalumModResources(entityData, entitiesWithoutSpirits);
        parseClientResources(entityData, entitiesWithoutSpirits);
        addDefaultFallbacks(entityData, entitiesWithoutSpirits);

        Map<ResourceLocation, List<SpiritDropEntry>> entriesBySpirit = new LinkedHashMap<>();
        entityData.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByKey())
            .forEach(entry -> addEntriesForEntity(entriesBySpirit, entry.getKey(), entry.getValue()));

        return entriesBySpirit.entrySet()
            .stream()
            .map(entry -> createRecipe(entry.getKey(), entry.getValue()))
            .filter(recipe -> !recipe.spiritStack().m_41619_())
            .sorted(Comparator.comparing(recipe -> recipe.spiritId().toString()))
            .toList();
    }

    private static void parseClientResources(
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        // Parse failures are swallowed per resource in parseResource, so the remaining files are
        // still read.
        resourceManager.m_214159_(SPIRIT_DATA_PATH, id -> id.m_135815_().endsWith(".json"))
            .values()
            .forEach(resource -> parseResource(resource, entityData, entitiesWithoutSpirits));
    }

    // Reads the data bundled with Malum itself, either from its jar or from an unpacked directory.
    private static void parseMalumModResources(
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        // Without Malum's code location only client resources and fallbacks supply data.
        Path malumPath = getMalumCodeSourcePath();
        if (malumPath == null) {
            return;
        }

        try {
            if (Files.isDirectory(malumPath)) {
                parseMalumDirectory(malumPath, entityData, entitiesWithoutSpirits);
            } else {
                parseMalumJar(malumPath, entityData, entitiesWithoutSpirits);
            }
        } catch (Exception ignored) {
        }
    }

    private static Path getMalumCodeSourcePath() {
        try {
            // Passing false loads the class without running its static initialisers.
            Class<?> malumClass = Class.forName(
                MALUM_MOD_CLASS,
                false,
                Thread.currentThread().getContextClassLoader()
            );
            CodeSource codeSource = malumClass.getProtectionDomain().getCodeSource();
            if (codeSource == null) {
                return null;
            }
            // The location is a directory in an unpacked layout and a jar file otherwise; the
            // caller branches on which.
            return Path.of(codeSource.getLocation().toURI());
        } catch (Exception ignored) {
            return null;
        }
    }

    private static void parseMalumDirectory(
        Path malumPath,
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        Path spiritDataPath = malumPath.resolve(MALUM_SPIRIT_DATA_ROOT);
        if (!Files.isDirectory(spiritDataPath)) {
            return;
        }

        // The walk recurses into subfolders and is closed by try-with-resources; each file is
        // parsed under its own try.
        try (Stream<Path> files = Files.walk(spiritDataPath)) {
            files
                .filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(".json"))
                .forEach(path -> {
                    try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                        parseReader(reader, entityData, entitiesWithoutSpirits);
                    } catch (Exception ignored) {
                    }
                });
        } catch (Exception ignored) {
        }
    }

    private static void parseMalumJar(
        Path malumPath,
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        // Jar entries are matched by name prefix and suffix; directory entries are excluded first.
        try (JarFile jarFile = new JarFile(malumPath.toFile())) {
            jarFile.stream()
                .filter(entry -> !entry.isDirectory())
                .filter(entry -> entry.getName().startsWith(MALUM_SPIRIT_DATA_ROOT))
                .filter(entry -> entry.getName().endsWith(".json"))
                .forEach(entry -> {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        jarFile.getInputStream(entry),
                        StandardCharsets.UTF_8
                    ))) {
                        parseReader(reader, entityData, entitiesWithoutSpirits);
                    } catch (Exception ignored) {
                    }
                });
        } catch (Exception ignored) {
        }
    }

    private static void parseResource(
        Resource resource,
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        try (BufferedReader reader = resource.m_215508_()) {
            parseReader(reader, entityData, entitiesWithoutSpirits);
        } catch (Exception ignored) {
        }
    }

    private static void parseReader(
        BufferedReader reader,
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        // Missing required fields, such as registry_name or a spirit's "spirit" value, or wrongly
        // typed values throw, and the caller discards the whole file.
        JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
        ResourceLocation entityId = ResourceLocation.m_135820_(object.getAsJsonPrimitive("registry_name").getAsString());
        if (entityId == null || !BuiltInRegistries.f_256780_.m_7804_(entityId)) {
            return;
        }

        // A spirit-free marker removes any spirits parsed earlier for this entity, so a later
        // client file can suppress bundled data.
        if (object.has("no_spirits") && object.get("no_spirits").getAsBoolean()) {
            entityData.remove(entityId);
            entitiesWithoutSpirits.add(entityId);
            return;
        }

        // A missing primary_type, or one equal to "none", ignores the file entirely: earlier data
        // stays, and the entity is not marked spirit-free, so the fallback step may still cover
        // it.
        if (!object.has("primary_type") || object.getAsJsonPrimitive("primary_type").getAsString().equals("none")) {
            return;
        }

        List<ParsedSpiritStack> spirits = new ArrayList<>();
        for (JsonElement element : object.getAsJsonArray("spirits")) {
            JsonObject spiritObject = element.getAsJsonObject();
            // A bare name such as "wicked" becomes malum:wicked; names with a colon are parsed as
            // full ids.
            ResourceLocation spiritType = parseSpiritType(spiritObject.getAsJsonPrimitive("spirit").getAsString());
            int count = spiritObject.has("count") ? spiritObject.getAsJsonPrimitive("count").getAsInt() : 1;
            // Entries with an unparsable type or a non-positive count are skipped; count defaults
            // to 1 when absent.
            if (spiritType == null || count <= 0) {
                continue;
            }
            spirits.add(new ParsedSpiritStack(spiritType, count));
        }

        // Parsed spirits replace any earlier data and clear an earlier spirit-free mark, so
        // whichever file is read last wins.
        if (!spirits.isEmpty()) {
            entityData.put(entityId, new ParsedEntitySpiritData(spirits, false));
            entitiesWithoutSpirits.remove(entityId);
        }
    }

    // Summonable entities without any spirit data get spirits guessed from their health and category.
    private static void addDefaultFallbacks(
        Map<ResourceLocation, ParsedEntitySpiritData> entityData,
        Set<ResourceLocation> entitiesWithoutSpirits
    ) {
        // Iteration covers every registered entity type; entities with data or a spirit-free mark
        // are skipped inside the loop.
        BuiltInRegistries.f_256780_.m_6579_()
            .stream()
            .filter(entry -> entry.getValue().m_20654_())
            .forEach(entry -> {
                ResourceLocation entityId = entry.getKey().m_135782_();
                if (entityData.containsKey(entityId) || entitiesWithoutSpirits.contains(entityId)) {
                    return;
                }

                List<ParsedSpiritStack> fallback = getFallbackSpirits(entry.getValue());
                // Categories with no fallback mapping leave the entity with no data at all, so it
                // appears in no recipe.
                if (!fallback.isEmpty()) {
                    entityData.put(entityId, new ParsedEntitySpiritData(fallback, true));
                }
            });
    }

    private static List<ParsedSpiritStack> getFallbackSpirits(EntityType<?> entityType) {
        // Default health decides before the category: for example, an entity with exactly 60
        // health gets 4 eldritch spirits whatever its category.
        if (getDefaultMaxHealth(entityType) >= 60.0D) {
            return List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "eldritch"), 4));
        }

        // Below that threshold the mob category picks the spirits; for example, a monster with 20
        // health gets 1 wicked spirit.
        return switch (entityType.m_20674_()) {
            case MONSTER -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "wicked"), 1));
            case CREATURE -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "sacred"), 1));
            case AXOLOTLS -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "aqueous"), 2), new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "sacred"), 1));
            case UNDERGROUND_WATER_CREATURE -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "aqueous"), 1), new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "earthen"), 1));
            case WATER_CREATURE -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "aqueous"), 1), new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "sacred"), 1));
            case AMBIENT -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "aerial"), 1));
            case WATER_AMBIENT -> List.of(new ParsedSpiritStack(ResourceLocation.fromNamespaceAndPath(MALUM, "aqueous"), 1));
            default -> List.of();
        };
    }

    private static double getDefaultMaxHealth(EntityType<?> entityType) {
        // Non-living types and types without registered default attributes count as 0 health, so
        // the category switch alone decides their fallback.
        if (!LivingEntity.class.isAssignableFrom(entityType.m_142225_()) || !DefaultAttributes.m_22301_(entityType)) {
            return 0.0D;
        }
        return DefaultAttributes.m_22297_(entityType).m_22253_(Attributes.f_22276_);
    }

    private static void addEntriesForEntity(
        Map<ResourceLocation, List<SpiritDropEntry>> entriesBySpirit,
        ResourceLocation entityId,
        ParsedEntitySpiritData data
    ) {
        EntityType<?> entityType = BuiltInRegistries.f_256780_.m_7745_(entityId);
        List<ItemStack> spawnEggs = getSpawnEggs(entityType);
        // Each spirit type maps to its own item id, so an entity with two spirit types appears in
        // two recipes. The shared spawn egg list and the fallback flag go into every entry.
        for (ParsedSpiritStack spirit : data.spirits()) {
            ResourceLocation spiritItemId = spiritTypeToItemId(spirit.spiritType());
            entriesBySpirit.computeIfAbsent(spiritItemId, key -> new ArrayList<>())
                .add(new SpiritDropEntry(
                    entityId,
                    entityType,
                    entityType.m_20676_(),
                    spawnEggs,
                    spirit.count(),
                    data.fallback()
                ));
        }
    }

    private static ResourceLocation spiritTypeToItemId(ResourceLocation spiritType) {
        // The item id is the spirit type with "_spirit" appended in the same namespace, e.g.
        // malum:sacred becomes malum:sacred_spirit.
        return ResourceLocation.fromNamespaceAndPath(spiritType.m_135827_(), spiritType.m_135815_() + "_spirit");
    }

    private static ResourceLocation parseSpiritType(String spirit) {
        // Only the presence of a colon is checked; ids with a colon go to the full id parse, which
        // may yield null.
        if (spirit.indexOf(':') < 0) {
            return ResourceLocation.fromNamespaceAndPath(MALUM, spirit);
        }
        return ResourceLocation.m_135820_(spirit);
    }

    private static List<ItemStack> getSpawnEggs(EntityType<?> entityType) {
        SpawnEggItem spawnEgg = SpawnEggItem.m_43213_(entityType);
        // Entities without a spawn egg get an empty list rather than null.
        if (spawnEgg == null) {
            return List.of();
        }
        return List.of(new ItemStack(spawnEgg));
    }

    private static SpiritHarvestRecipe createRecipe(ResourceLocation spiritId, List<SpiritDropEntry> entries) {
        Item spiritItem = BuiltInRegistries.f_257033_.m_7745_(spiritId);
        // An unregistered spirit item id yields the empty stack, which collectRecipes filters out.
        ItemStack spiritStack = BuiltInRegistries.f_257033_.m_7804_(spiritId) ? new ItemStack(spiritItem) : ItemStack.f_41583_;
        // Larger spirit counts come first, and ties are broken by entity id string; equal count
        // and id keep their insertion order because the sort is stable.
        List<SpiritDropEntry> sortedEntries = entries.stream()
            .sorted(Comparator.comparingInt(SpiritDropEntry::count).reversed()
                .thenComparing(entry -> entry.entityId().toString()))
            .toList();
        return new SpiritHarvestRecipe(spiritId, spiritStack, sortedEntries);
    }

    /**
     * Spirits for one entity; the flag records whether they came from the health and category
     * guess instead of a data file.
     */
    private record ParsedEntitySpiritData(List<ParsedSpiritStack> spirits, boolean fallback) {
    }

    /**
     * A spirit type id, not yet the item id, together with its positive count.
     */
    private record ParsedSpiritStack(ResourceLocation spiritType, int count) {
    }
}
