// Stand-in for Minecraft's holder sets: a named set is what a tag holds.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public final class HolderSet {
    private HolderSet() {
    }

    public static final class Named<T> {
        private final List<Holder<T>> holders;

        public Named(List<Holder<T>> holders) {
            this.holders = holders;
        }

        public Stream<Holder<T>> m_203614_() {
            return holders.stream();
        }
    }
}
