// Stand-in for Minecraft's EntityModelSet (handed to item renderers).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
