// Stand-in for Minecraft's CommandBuildContext: the registries that item arguments look items up in.
package net.minecraft.commands;

public final class CommandBuildContext {
}
