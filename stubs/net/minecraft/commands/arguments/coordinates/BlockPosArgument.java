// Stand-in for Minecraft's BlockPosArgument: reads three integer coordinates "x y z".
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public final class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    /** The position; refused when outside the world's build height. */
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        BlockPos pos = ctx.getArgument(name, BlockPos.class);
        // Only the overworld's height range is checked here; Minecraft checks the source's level
        // and also refuses unloaded positions.
        var level = ctx.getSource().getServer().overworld();
        if (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight()) {
            throw new CommandSyntaxException("Out of the world");
        }
        return pos;
    }

    @Override
    public BlockPos parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int[] c = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            // No ~ or ^ relative forms are read here, unlike Minecraft.
            c[i] = reader.readInt();
        }
        return new BlockPos(c[0], c[1], c[2]);
    }
}
