// Stand-in for Minecraft's UseOnContext (declared by Item.useOn only).
package net.minecraft.world.item.context;

public class UseOnContext {
}
