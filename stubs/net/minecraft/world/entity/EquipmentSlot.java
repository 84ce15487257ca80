// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * getIndex gives -2, -1 and 4 for MAINHAND, OFFHAND and BODY here, where Minecraft gives 0, 1
     * and 0.
     */
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    /** Index in the armour list (feet 0 .. head 3). */
    public int getIndex() { return ordinal() - 2; }
}
