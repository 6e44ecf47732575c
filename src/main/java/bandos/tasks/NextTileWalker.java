package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

/**
 * Moves the player to the next target tile.
 */
@Singleton
@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
public class NextTileWalker extends Task {
    /**
     * Index 0 is an NPC name; 1 and 2 are chat substrings.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private final NpcTracker state;
    private final PatrolRoute destinations;

    /**
     * -1 until the first animation or chat match, which switches off the hold check below.
     */
    private int lastActionTick = -1;

    /**
     * atDestination is set each time the player is outside the area, so on re-entry the first
     * passes walk to the end tile.
     */
    private boolean moveIssued, waiting = true, atDestination;

    @Inject
    public NextTileWalker(NpcTracker state, PatrolRoute destinations) {
        this.state = state;
        this.destinations = destinations;
    }

    @Override
    public boolean run() {
        // While inactive, reset the movement state and issue no commands
        if (!state.isPlayerInArea()) {
            atDestination = true;
            waiting = true;

            return false;
        }

        // While paused the flags keep their values.
        if (state.isMovementPaused()) {
            return false;
        }

        if (state.isBusy()) {
            return false;
        }

        WorldPoint endTile = destinations.getEndPoint();

        // Sometimes, the player misses the end tile. If we detect a miss, recover it.
        if (atDestination && !endTile.equals(Players.getLocal().getWorldLocation())) {
            // Keeps the end-point sleep below from firing while the end tile is recovered.
            waiting = true;

            Movement.setDestination(endTile);
            return true;
        }

        // A null next point falls back to the closest known point.
        RegionPoint currentTile = destinations.getNextPoint();

        // No next tile: walk to the closest known point once the player stands still
        if (currentTile == null) {
            // Waiting for the player to stop keeps the walk from being issued again every tick.
            if (Players.getLocal().isMoving()) {
                return false;
            }

            WorldPoint closest = destinations.getClosestWorldPoint();
            if (closest != null) {
                Movement.setDestination(closest);
                return true;
            }

            return false;
        }

        if (Players.getLocal().getInteracting() != null) {
            return false;
        }

        // No move is made when the route point cannot be turned into a world point.
        WorldPoint target = PatrolRoute.toWorldPoint(currentTile);
        if (target == null) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();

        NPC bandos = state.getTarget().getNpc();

        // Hold position when the last recorded action is more than a tick old and the NPC is over 3 tiles away
        if (currentTick - lastActionTick > 1 && lastActionTick != -1 && bandos.distanceTo(Players.getLocal()) > 3) {
            return false;
        }

        // Fires once per NPC spawn or chat match, which clear waiting; this branch sets it again.
        if (PatrolRoute.isAtEndPoint() && !waiting) {
            waiting = true;

            sleep(4);
            return true;
        }

        // The first normal move clears atDestination, so the end-tile recovery above stops until
        // the player leaves the area again.
        if (waiting && atDestination) {
            atDestination = false;
        }

        // Both branches below return true, so this one-tick sleep applies to either kind of move.
        sleep(1);

        // moveIssued records which branch ran: true after the object interaction, false after a
        // plain walk.
        if (destinations.isCurrentFlagged()) {
            TileObjects.getNearest(7).interact(0);

            moveIssued = true;
            return true;
        }

        Movement.setDestination(target);
        moveIssued = false;
        return true;
    }

    public boolean isMoveIssued() {
        return moveIssued;
    }

    /**
     * Received only because the task descriptor has register = true.
     */
    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        if (!event.getNpc().getName().equals(strings[0])) return;

        waiting = false;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) return;

        // Only the local player's own animation updates the hold timer.
        if (event.getActor().getAnimation() == 426) {
            lastActionTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getMessage().contains(strings[1])) {
            // A tick three ahead delays the hold check by three ticks compared with an animation
            // match.
            lastActionTick = Static.getClient().getTickCount() + 3;
        }

        // Has the same effect as a spawn of the named NPC.
        if (event.getMessage().contains(strings[2])) {
            waiting = false;
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;

        while (i < length) {
            char character = chars[i];
            builder.append((char) (character ^ keyChars[index % keyChars.length]));
            "".length();
            ++index;
            ++i;
            "".length();

            if (-" ".length() == " ".length()) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Runs once from the static block before any instance uses the table.
     */
    private static void initStrings() {
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decodeXor("", "");
    }
}
