// Stand-in for Minecraft's ResourceManager: the data/ and assets/ folders of every classpath root.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    /**
     * Every {@code <kind>/<ns>/<dir>/**.json} of the classpath, by id {@code ns:path} (path below dir, without
     * .json), with its text.
     */
    public Map<ResourceLocation, String> listResources(String kind, String dir) {
        Map<ResourceLocation, String> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(kind))) {
                if (!url.getProtocol().equals("file")) continue; // only folders: the mod runs from its build output
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path rel = root.relativize(f);
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(dir) || !f.toString().endsWith(".json")) continue;
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        found.put(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(),
                                path.substring(0, path.length() - 5)), Files.readString(f));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
