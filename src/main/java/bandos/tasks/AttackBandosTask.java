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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking bandos", priority = 10)
public class AttackBandosTask extends Task {
    private final NpcTracker state;
    private final PatrolRoute route;
    // encoded constants, filled in by the static initializer
    private static final String[] STRINGS = new String[1];
    private static final int[] NUMBERS = new int[5];

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public AttackBandosTask(NpcTracker state, PatrolRoute route) {
        this.state = state;
        this.route = route;
    }

    public boolean run() {
        if (!isNonZero((state.isInMapRegion() ? 1 : 0)) || isZero((state.isPlayerInArea() ? 1 : 0))) {
            return NUMBERS[0] != 0;
        } else if (isZero((state.isTargetActive() ? 1 : 0))) {
            return NUMBERS[0] != 0;
        }

        if (isZero((Movement.isRunEnabled() ? 1 : 0))) {
            Movement.toggleRun();
        }

        if (isNull(route.getCurrentPoint())) {
            return NUMBERS[0] != 0;
        } else if (isNotNull(Players.getLocal().getInteracting())) {
            return NUMBERS[0] != 0;
        }

        state.getTarget().getNpc().interact(STRINGS[NUMBERS[0]]);
        sleep(NUMBERS[NUMBERS[2]]);
        return NUMBERS[NUMBERS[4]] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        NUMBERS[0] = 162 & 34 & ~(20 ^ 55);
        NUMBERS[1] = "   ".length();
        NUMBERS[2] = " ".length();
        NUMBERS[3] = (70 + 148 - 162 + 146 ^ 87 + 137 - 189 + 159);
        NUMBERS[4] = "  ".length();
    }

    private static void initStringConstants() {
        STRINGS[0] = decrypt("", "BtewM");
    }

    private static String decrypt(String data, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), NUMBERS[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(NUMBERS[4], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
