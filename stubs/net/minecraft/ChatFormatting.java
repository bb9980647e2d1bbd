// Stand-in for Minecraft's ChatFormatting: colours and styles (text is printed plain here).
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_GRAY, GRAY, GOLD, GREEN, AQUA, RED, YELLOW, WHITE, BOLD
}
