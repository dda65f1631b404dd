// Stand-in for the Paper API, not the real one: a keyed amount added to an attribute in a slot group.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slot) {

    public enum Operation {
        ADD_NUMBER
    }
}
