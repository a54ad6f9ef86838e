// Stand-in for Minecraft's registries: values by id, a default entry for missing ids, and tags.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, List<ResourceLocation>> tags = new LinkedHashMap<>();

    /**
     * The default entry is registered here, so unknown ids fall back to it from the start.
     */
    public Registry(ResourceLocation key, ResourceLocation defaultId, T defaultValue) {
        this.key = new ResourceKey<>(key);
        this.defaultId = defaultId;
        register(defaultId, defaultValue);
    }

    /**
     * (host) Registers a value under an id.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        values.put(id, value);
        ids.put(value, id);
        return value;
    }

    /**
     * (host) Binds a tag to the given ids; an empty list unbinds it.
     */
    public void bindTag(ResourceLocation tag, List<ResourceLocation> members) {
        if (members.isEmpty()) {
            tags.remove(tag);
        } else {
            tags.put(tag, List.copyOf(members));
        }
    }

    public T m_7745_(ResourceLocation id) {
        return values.containsKey(id) ? values.get(id) : values.get(defaultId);
    }

    public ResourceLocation m_7981_(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    public boolean m_7804_(ResourceLocation id) {
        return values.containsKey(id);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        return values.entrySet().stream()
                .map(entry -> Map.entry(new ResourceKey<T>(entry.getKey()), entry.getValue()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public ResourceKey<Registry<T>> m_123023_() {
        return key;
    }

    /**
     * A member id that is not registered reads here as the default value, where the game's tag
     * loading refuses such ids.
     */
    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag.location()))
                .map(members -> new HolderSet.Named<>(members.stream().map(id -> new Holder<>(m_7745_(id))).toList()));
    }
}
