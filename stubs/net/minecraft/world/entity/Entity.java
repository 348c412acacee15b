// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float fallDistance;
    /** Host: the scene around the entity. */
    public boolean inWater, inLava, passenger;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0), deltaMovement = position;
    private boolean onGround;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    /** Host: puts the entity there, in the air. */
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); onGround = false; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return inWater; }
    public boolean isInLava() { return inLava; }
    public boolean isPassenger() { return passenger; }
    /** Host: a server's player takes the move its client sent. */
    public void takeMove(Entity client) { position = client.position; deltaMovement = client.deltaMovement; onGround = client.onGround; }
    public void playSound(SoundEvent sound, float volume, float pitch) { level.sounds.add(sound); }

    /** Host: one movement step, landing on the top of the first block on the way down; in the air, gravity 0.08 and drag 0.98. */
    public void tick() {
        Vec3 target = position.add(deltaMovement.x, deltaMovement.y, deltaMovement.z);
        BlockHitResult hit = level.clip(new ClipContext(position, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Any block the step enters counts as ground when not rising, even one met from the side.
        onGround = deltaMovement.y <= 0 && hit.getBlockPos() != null;
        if (onGround) {
            position = new Vec3(target.x, hit.getBlockPos().getY() + 1, target.z);
            setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
            fallDistance = 0;
        } else {
            fallDistance -= (float) Math.min(deltaMovement.y, 0);
            position = target;
            setDeltaMovement(deltaMovement.x, (deltaMovement.y - 0.08) * 0.98, deltaMovement.z);
        }
    }
}
