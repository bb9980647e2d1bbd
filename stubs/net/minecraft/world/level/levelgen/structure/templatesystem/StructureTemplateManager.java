// Stand-in for Minecraft's StructureTemplateManager: the stand-in structures have no templates.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public final class StructureTemplateManager {
}
