// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.BlockHitResult;

public class Level {
    private final boolean clientSide;
    private final MinecraftServer server;
    private final Set<BlockPos> blocks = new HashSet<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    /** A client level has no server. */
    public Level(boolean clientSide, MinecraftServer server) { this.clientSide = clientSide; this.server = server; }
    public boolean isClientSide() { return clientSide; }
    public MinecraftServer getServer() { return server; }
    /** Host: places a solid block. */
    public void setBlock(BlockPos pos) { blocks.add(pos); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { sounds.add(sound); }

    /** The first solid block that the straight ray from the context's start to its end enters, or a miss. */
    public BlockHitResult clip(ClipContext context) {
        double[] start = {context.from().x, context.from().y, context.from().z};
        double[] delta = {context.to().x - start[0], context.to().y - start[1], context.to().z - start[2]};
        BlockPos nearest = null;
        double nearestEnter = 2;
        for (BlockPos pos : blocks) {
            int[] min = {pos.x(), pos.y(), pos.z()};
            double enter = 0, exit = 1;
            for (int axis = 0; axis < 3; axis++) {
                if (delta[axis] == 0) {
                    if (start[axis] < min[axis] || start[axis] > min[axis] + 1) exit = -1;
                    continue;
                }
                // The ray's fractions where it crosses the block's two faces on this axis.
                double near = (min[axis] - start[axis]) / delta[axis], far = (min[axis] + 1 - start[axis]) / delta[axis];
                enter = Math.max(enter, Math.min(near, far));
                exit = Math.min(exit, Math.max(near, far));
            }
            if (enter <= exit && enter < nearestEnter) {
                nearestEnter = enter;
                nearest = pos;
            }
        }
        // A miss has a null block position here, unlike Minecraft, whose miss carries the block at
        // the ray's end.
        return new BlockHitResult(nearest);
    }
}
