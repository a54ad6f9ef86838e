// Stand-in for Minecraft's client resource manager: resource pack folders, each holding assets/<ns>/...
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private List<Path> packs = List.of();

    /**
     * (host) The resource pack folders in use, a later one winning over an earlier one.
     */
    public void setPacks(List<Path> packs) {
        this.packs = List.copyOf(packs);
    }

    /**
     * Every file under assets/<ns>/<path>/ of the packs, keyed ns:<path>/<rest> and sorted by id.
     */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> resources = new TreeMap<>();
        for (Path pack : packs) {
            Path assets = pack.resolve("assets");
            if (!Files.isDirectory(assets)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(assets)) {
                files.filter(Files::isRegularFile).map(assets::relativize).filter(file -> file.getNameCount() > 1).forEach(file -> {
                    String rest = file.subpath(1, file.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.m_135820_(file.getName(0) + ":" + rest);
                    if (rest.startsWith(path + "/") && id != null && filter.test(id)) {
                        resources.put(id, new Resource(assets.resolve(file)));
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return resources;
    }
}
