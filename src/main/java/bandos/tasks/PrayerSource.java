/*
 * Each constant pairs an NPC id with either an attack animation or a projectile id, the other
 * being -1, plus the protection prayer to use. forNpc and forProjectile find a source by a linear
 * scan of values() and return null when none matches.
 */
package bandos.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

/**
 * The attacks that PrayerTracker protects from: read from an NPC's animation or from a projectile
 */
public enum PrayerSource {
    BOSS_MELEE(2215, 7018, -1, Prayer.PROTECT_FROM_MELEE),
    BOSS_RANGED(2215, -1, 1200, Prayer.PROTECT_FROM_MISSILES),
    STRONGSTACK_MELEE(MinionId.STRONGSACK.getId(), 6154, -1, Prayer.PROTECT_FROM_MELEE),
    STEELWILL_MAGIC(MinionId.STEELWILL.getId(), -1, 1203, Prayer.PROTECT_FROM_MAGIC),
    GRIMSPIKE_RANGED(MinionId.GRIMSPIKE.getId(), -1, 1206, Prayer.PROTECT_FROM_MISSILES);

    private final int npcId;
    private final int animationId;
    private final int projectileId;
    private final Prayer prayer;

    PrayerSource(int npcId, int animationId, int projectileId, Prayer prayer) {
        this.npcId = npcId;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.prayer = prayer;
    }

    public static PrayerSource forNpc(NPC npc) {
        for (PrayerSource source : values()) {
            // Only the NPC id is compared, not the animation, so the first animation-based
            // constant for that NPC wins: the boss, 2215, always gives BOSS_MELEE whatever it is
            // animating, and matching getAnimationId is left to the caller.
            if (source.animationId != -1 && source.npcId == npc.getId()) return source;
        }
        return null;
    }

    public static PrayerSource forProjectile(Projectile projectile) {
        for (PrayerSource source : values()) {
            // The -1 guard keeps a projectile with id -1 from matching the animation-only
            // constants.
            if (source.projectileId != -1 && source.projectileId == projectile.getId()) return source;
        }
        return null;
    }

    public int getAnimationId() {
        return animationId;
    }

    public Prayer getPrayer() {
        return prayer;
    }
}
