// Stand-in for Minecraft's living entity: a base class only.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
}
