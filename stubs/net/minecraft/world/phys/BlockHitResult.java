// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) { this.blockPos = blockPos; }
    public Type getType() { return blockPos == null ? Type.MISS : Type.BLOCK; }
    /**
     * Null on a miss, unlike the game's.
     */
    public BlockPos getBlockPos() { return blockPos; }
}
