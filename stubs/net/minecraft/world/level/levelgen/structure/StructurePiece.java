// Stand-in for Minecraft's StructurePiece: a plain box of one block (floor, walls and roof) with a
// bounding box, and the mobs that live in it.
package net.minecraft.world.level.levelgen.structure;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructurePiece {
    private final BoundingBox box;
    private final BlockState block;
    private final EntityType<?> inhabitant;
    private final int inhabitants;

    public StructurePiece(BoundingBox box, BlockState block, EntityType<?> inhabitant, int inhabitants) {
        this.box = box;
        this.block = block;
        this.inhabitant = inhabitant;
        this.inhabitants = inhabitants;
    }

    public BoundingBox getBoundingBox() { return box; }

    public void move(int dx, int dy, int dz) { box.move(dx, dy, dz); }

    public static BoundingBox createBoundingBox(Stream<StructurePiece> pieces) {
        // With no pieces, orElseThrow throws NoSuchElementException, where Minecraft throws
        // IllegalStateException.
        return pieces.map(p -> new BoundingBox(p.box.minX(), p.box.minY(), p.box.minZ(), p.box.maxX(), p.box.maxY(), p.box.maxZ()))
                .reduce(BoundingBox::encapsulate).orElseThrow();
    }

    /** Sets the piece's blocks that fall inside {@code chunkBox}, and its mobs if its centre does. */
    public void postProcess(Level level, BoundingBox chunkBox) {
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int z = box.minZ(); z <= box.maxZ(); z++) {
                for (int y = box.minY(); y <= box.maxY(); y++) {
                    boolean shell = y == box.minY() || y == box.maxY() || x == box.minX() || x == box.maxX()
                            || z == box.minZ() || z == box.maxZ();
                    // Every piece here is a hollow shell of one block state; Minecraft's pieces
                    // each build their own shapes.
                    if (shell && chunkBox.isInside(x, y, z)) level.setBlock(new BlockPos(x, y, z), block, Block.UPDATE_CLIENTS);
                }
            }
        }
        BlockPos c = box.getCenter();
        if (inhabitant != null && chunkBox.isInside(c.getX(), box.minY(), c.getZ())) {
            for (int i = 0; i < inhabitants; i++) {
                inhabitant.spawn((net.minecraft.server.level.ServerLevel) level, new BlockPos(c.getX(), box.minY() + 1, c.getZ()),
                        MobSpawnType.NATURAL);
            }
        }
    }
}
