// Stand-in for Minecraft's entity: a base class only.
package net.minecraft.world.entity;

public class Entity {
}
