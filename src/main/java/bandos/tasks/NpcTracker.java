/*
 * Tracks one NPC target from RuneLite event-bus callbacks. onGameTick and onNpcSpawned fill target
 * with a new NpcStatus. onNpcDespawned clears it, records the client tick and, when the local
 * player is inside the area, increments despawnCount. getRemainingTicks counts down a fixed window
 * from that recorded tick, and the query methods combine target state, an inclusive
 * region-coordinate area check and nearby-entity lookups. NPC names are matched against the three
 * entries of strings, which the static initializer fills when the class loads, so every handler
 * assumes indices 0 to 2 are set.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker {

    /**
     * Ticks added to the last despawn tick to give the expected respawn tick used by
     * getRemainingTicks.
     */
    private static final int respawnTicks = 150;
    private final Client client;
    private int despawnCount;
    @Getter
    private NpcStatus target;
    /**
     * Stays -1 until the first matching despawn, and getRemainingTicks returns -1 while it does.
     */
    private int lastDespawnTick = -1;

    public boolean isTargetActive() {
        return notNull(target) && target.isAlive();
    }

    /**
     * The tracked target is dying
     */
    public boolean isBusy() {
        return notNull(target) && target.isDying();
    }

    public boolean isMovementPaused() {
        // True when no target is held or the held target is not alive.
        return isFalse(isTargetActive());
    }

    /**
     * Checks whether the point lies inside the area; always false while outside the tracked map region
     */
    public boolean isInArea(WorldPoint worldPoint) {
        RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);
        if (!isInMapRegion()) return false;
        // Both bounds are inclusive, so a point whose region x equals area.getMaxX() still counts
        // as inside.
        return ge(regionPoint.getX(), area.getMinX()) &&
                le(regionPoint.getX(), area.getMaxX()) &&
                ge(regionPoint.getY(), area.getMinY()) &&
                le(regionPoint.getY(), area.getMaxY());
    }

    /**
     * Checks for a nearby NPC that MinionId recognises
     */
    public boolean hasMinionNearby() {
        return notNull(NPCs.getNearest(npc -> notNull(MinionId.getMinion(npc))));
    }

    public boolean hasLiveMinionNearby() {
        // Unlike hasMinionNearby, NPCs that report dead are skipped.
        return notNull(NPCs.getNearest(npc -> isFalse(npc.isDead()) && notNull(MinionId.getMinion(npc))));
    }

    public boolean isPlayerInArea() {
        return isInArea(Players.getLocal().getWorldLocation());
    }

    /**
     * Count times the target has despawned while we're in the area
     */
    public int getDespawnCount() {
        return despawnCount;
    }

    /**
     * Picks up the nearest matching NPC while none is tracked
     */
    @Subscribe
    public void onGameTick(GameTick tick) {
        // Only searches while nothing is tracked, so a target set by onNpcSpawned is never
        // replaced here; it matches strings[2], a different entry from the spawn and despawn
        // handlers.
        if (notNull(target)) return;

        NPC npc = NPCs.getNearest(strings[2]);
        if (isNull(npc)) return;

        this.target = new NpcStatus(npc);
    }

    /**
     * The killcount, kept in varbit 3975
     */
    public int getKillcount() {
        return Vars.getBit(3975);
    }

    /**
     * Checks for the cannon nearby, under either of its two object ids
     */
    public boolean isCannonNearby() {
        return notNull(TileObjects.getNearest(7, 43029));
    }

    /**
     * Records the despawn tick, counting the despawn when the player is in the area
     */
    @Subscribe
    public void onNpcDespawned(NpcDespawned despawned) {
        // Only despawns whose name equals strings[1] are handled; any other despawn leaves the
        // count, tick and target untouched.
        if (isFalse(despawned.getNpc().getName().equals(strings[1]))) return;

        if (isTrue(isPlayerInArea())) despawnCount++;

        // The tick is recorded and the target cleared even when the player is outside the area, so
        // the respawn countdown runs either way.
        this.lastDespawnTick = client.getTickCount();
        this.target = null;
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned spawned) {
        if (isFalse(spawned.getNpc().getName().equals(strings[0]))) return;
        // Replaces any current target, whereas onGameTick only fills an empty slot.
        this.target = new NpcStatus(spawned.getNpc());
    }

    public int getRemainingTicks() {
        if (isEqual(this.lastDespawnTick, -1)) return -1;
        // With lastDespawnTick 1000 and the client at tick 1100 this gives 1000 + 150 - 1100 = 50;
        // it goes negative once tick 1150 has passed.
        return this.lastDespawnTick + respawnTicks - client.getTickCount();
    }

    private static final RectangularArea area = new RectangularArea(48, 39, 60, 57);

    private static String[] strings;

    static {
        // Runs once at class load, before any instance exists to receive events.
        stringInit();
    }

    private static void stringInit() {
        strings = new String[3];
        strings[0] = decryptDes("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decodeXor("", "");
    }

    @Inject
    public NpcTracker(Client client) {
        this.client = client;
    }

    public boolean isInMapRegion() {
        for (int mapRegionId : client.getMapRegions()) {
            // Returns on the first loaded region that matches the PatrolRoute id; an empty region
            // array yields false.
            if (isEqual(mapRegionId, PatrolRoute.getRegionId())) return true;
        }
        return false;
    }

    private static boolean isEqual(int s1, int s2) {
        return s1 == s2;
    }

    private static boolean isTrue(boolean status) {
        return status;
    }

    private static boolean ge(int value, int min) {
        return value >= min;
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES takes an 8-byte key, so only the first 8 bytes of the digest of the key text are
            // kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // data is Base64 text; it is decoded to bytes, decrypted, and the result is read back
            // as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from bad Base64 to a rejected key, is printed and turns into a null
            // return instead of an exception.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String s1, String s2) {
        // s1 is Base64 text and is decoded first; s2 is used as the key as given.
        s1 = new String(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder tilde = new StringBuilder();

        var s2chars = s2.toCharArray();
        var s1chars = s1.toCharArray();

        // position in the key, wrapped by its length
        int s2pos = 0;

        for (char tmp : s1chars) {
            // Each char is XORed with the key char at its position modulo the key length, so with
            // a 3-char key the fourth char reuses the first key char; an empty key with non-empty
            // data throws ArithmeticException from the modulo.
            tilde.append((char) (tmp ^ s2chars[s2pos % s2chars.length]));
            s2pos++;
        }

        return String.valueOf(tilde);
    }

    private static boolean le(int value, int max) {
        return value <= max;
    }

    private static boolean isFalse(boolean value) {
        return !value;
    }

    private static boolean notNull(Object item) {
        return item != null;
    }

    private static boolean isNull(Object name) {
        return name == null;
    }

}
