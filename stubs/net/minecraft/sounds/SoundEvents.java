// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays (heard nowhere).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * These events carry no id and join no registry, unlike Minecraft's, which registers each one.
 */
public final class SoundEvents {
    public static final SoundEvent CHEST_OPEN = new SoundEvent();
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent();
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent();
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent();
    public static final SoundEvent END_PORTAL_SPAWN = new SoundEvent();
    public static final SoundEvent GRAVEL_BREAK = new SoundEvent();
    public static final Holder<SoundEvent> RAID_HORN = Holder.direct(new SoundEvent());
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = Holder.direct(new SoundEvent());

    private SoundEvents() {}
}
