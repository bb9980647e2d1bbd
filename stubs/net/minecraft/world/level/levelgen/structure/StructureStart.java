// Stand-in for Minecraft's StructureStart: the pieces of one generated structure.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class StructureStart {
    private final Structure structure;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = pieces;
    }

    public Structure getStructure() { return structure; }

    public List<StructurePiece> getPieces() { return pieces; }

    public boolean isValid() { return !pieces.isEmpty(); }

    public void placeInChunk(Level level, StructureManager manager, ChunkGenerator generator, RandomSource random,
                             BoundingBox chunkBox, ChunkPos chunk) {
        for (StructurePiece p : pieces) {
            // The manager, generator, random and chunk position are ignored here; Minecraft passes
            // them on to each piece.
            if (p.getBoundingBox().intersects(chunkBox)) p.postProcess(level, chunkBox);
        }
    }
}
