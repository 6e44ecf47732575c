package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaTask extends Task {
    private final NpcTracker state;
    private final PatrolRoute route;
    private final NextTileWalker nextTileWalker;
    private final TickTimer consumeState;
    // encoded constants, filled in by the static initializer
    private static final int[] NUMBERS = new int[6];
    private static final String[] STRINGS = new String[2];

    @Inject
    public DrinkStaminaTask(final NpcTracker state, final PatrolRoute route, final TickTimer consumeState, final NextTileWalker nextTileWalker) {
        this.state = state;
        this.route = route;
        this.consumeState = consumeState;
        this.nextTileWalker = nextTileWalker;
    }

    @Override
    public boolean run() {
        if (!isNonZero(state.isInMapRegion() ? 1 : 0) || isZero(state.isPlayerInArea() ? 1 : 0)) {
            return NUMBERS[0] != 0;
        } else if (!(isNonZero(state.isTargetActive() ? 1 : 0) && !isNotNull(route.getCurrentPoint()) && isLessThan(Movement.getRunEnergy(), NUMBERS[1]) && !isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) || isNonZero(nextTileWalker.isMoveIssued() ? 1 : 0)) {
            return NUMBERS[0] != 0;
        }

        Item potion = Inventory.getFirst(item -> item.getName().startsWith(STRINGS[NUMBERS[3]]));
        if (isNotNull(potion) && !isZero(consumeState.isElapsedSinceStart() ? 1 : 0)) {
            potion.interact(STRINGS[NUMBERS[0]]);
            consumeState.markStart();
            sleep(NUMBERS[2]);
            return NUMBERS[3] != 0;
        } else {
            return NUMBERS[0] != 0;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        STRINGS[0] = decrypt("", "");
        STRINGS[1] = decryptWithFullKey("", "");
    }

    private static void initIntConstants() {
        NUMBERS[0] = (0xc3 ^ 0x86 ^ (0x50 ^ 0x24)) & (15 + 141 - 119 + 126 ^ 98 + 52 - 28 + 24 ^ -" ".length());
        NUMBERS[1] = 0x88 ^ 0x96;
        NUMBERS[2] = "   ".length();
        NUMBERS[3] = " ".length();
        NUMBERS[4] = "  ".length();
        NUMBERS[5] = 0x28 ^ 4 ^ (0x8e ^ 0xaa);
    }

    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), NUMBERS[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(NUMBERS[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // like decrypt, but keyed with the whole digest
    private static String decryptWithFullKey(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(NUMBERS[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
