// Stand-in for Minecraft's BossEvent: a boss bar's name, progress and colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen;
    protected boolean createWorldFog;

    /**
     * No UUID is taken, unlike Minecraft's constructor, which is given one.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() { return name; }

    public float getProgress() { return progress; }

    public void setName(Component name) { this.name = name; }

    public void setProgress(float progress) { this.progress = progress; }

    public void setColor(BossBarColor color) { this.color = color; }

    public BossEvent setDarkenScreen(boolean v) {
        darkenScreen = v;
        return this;
    }

    public BossEvent setCreateWorldFog(boolean v) {
        createWorldFog = v;
        return this;
    }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    /**
     * Only PROGRESS exists here; Minecraft also has notched overlays.
     */
    public enum BossBarOverlay { PROGRESS }
}
