// Stand-in for Minecraft's attribute supplier: an entity type's base attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = baseValues;
    }

    public double m_22253_(Attribute attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Attribute missing from the supplier");
        }
        return value;
    }
}
