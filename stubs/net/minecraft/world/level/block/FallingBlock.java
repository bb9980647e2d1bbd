// Stand-in for Minecraft's FallingBlock (sand, gravel); this stand-in does not make them fall.
package net.minecraft.world.level.block;

public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }
}
