package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true, register = true)
public class TeleportOutTask extends Task {
    // encoded constants, filled in by the static initializer
    private static final int[] NUMBERS = new int[12];
    private static final String[] STRINGS = new String[7];

    static {
        initIntConstants();
        initStringConstants();
    }

    private final NpcTracker state;
    private final SquireBandosConfig config;
    private final SquireBandos bandos;
    private boolean teleporting;

    @Inject
    public TeleportOutTask(NpcTracker state, SquireBandosConfig config, SquireBandos bandos) {
        this.state = state;
        this.config = config;
        this.bandos = bandos;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (isNotSame(event.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }

        if (isNonZero((event.getMessage().contains(STRINGS[NUMBERS[8]]) ? 1 : 0))) {
            teleporting = NUMBERS[0] != 0;
        }
    }

    private void interactTeleportObject() {
        TileObject cannon = TileObjects.getNearest(NUMBERS[4]);
        if (isNonZero((config.pickupCannon() ? 1 : 0)) && isNonZero((state.isPlayerInArea() ? 1 : 0)) && !isNull(cannon)) {
            cannon.interact(STRINGS[NUMBERS[1]]);
        } else if (isNonZero((config.altarTeleport() ? 1 : 0))) {
            TileObject altar = TileObjects.getNearest(STRINGS[NUMBERS[0]]);
            if (isNull(altar)) {
                teleportWithItem();
            } else {
                altar.interact(STRINGS[NUMBERS[5]]);
            }
        } else {
            teleportWithItem();
        }
    }

    private void teleportWithItem() {
        Item item = Inventory.getFirst(NUMBERS[6]);
        if (isNull(item)) {
            // no teleport item carried, cast the spell instead
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            return;
        }

        item.interact(STRINGS[NUMBERS[7]]);
    }

    private static void initIntConstants() {
        NUMBERS[0] = 1;
        NUMBERS[1] = " ".length() & ((48 + 33 - 66 + 128 ^ 84 + 74 - 69 + 71) & (0x4f ^ 0x67 ^ (0xe ^ 9) ^ -" ".length()));
        NUMBERS[2] = (84 + 82 - 37 + 48 ^ 136 + 78 - 141 + 68);
        NUMBERS[3] = (56 + 92 - 115 + 175 ^ 69 + 186 - 212 + 156);
        NUMBERS[4] = 0xaf ^ 0xa8;
        NUMBERS[5] = "  ".length();
        NUMBERS[6] = ~0x4000 & 0x5f4d;
        NUMBERS[7] = "   ".length();
        NUMBERS[8] = (0x59 ^ 0x5d);
        NUMBERS[9] = 0x85 ^ 0x80;
        NUMBERS[10] = 0x24 ^ 0x49 ^ (0x1e ^ 0x75);
        NUMBERS[11] = 0x64 ^ 0x69 ^ (0x7d ^ 0x78);
    }

    private static void initStringConstants() {
        STRINGS[0] = decrypt("", "");
        STRINGS[1] = decryptBase64("", "");
        STRINGS[2] = decrypt("", "");
        STRINGS[3] = decrypt("", "");
        STRINGS[4] = decryptBase64("", "");
        STRINGS[5] = decrypt("", "");
        STRINGS[6] = decryptBase64("", "");
    }

    public boolean run() {
        // once set, stays set; also set when the named item is no longer in the inventory
        teleporting = isNonZero(teleporting ? 1 : 0)
                || isZero(Inventory.contains(item -> item.getName().startsWith(STRINGS[NUMBERS[10]])) ? 1 : 0);
        if (isZero((Inventory.contains(item -> item.hasAction(action -> STRINGS[NUMBERS[9]].equals(action))) ? 1 : 0))) {
            if (isNonZero((state.isTargetActive() ? 1 : 0)) &&
                    isLessThan(Combat.getCurrentHealth(), NUMBERS[2])) {
                teleporting = NUMBERS[0] != 0;
            } else if (isZero((state.isTargetActive() ? 1 : 0)) && isLessThan(Combat.getCurrentHealth(), NUMBERS[3])) {
                teleporting = NUMBERS[0] != 0;
            }
        }

        if (isNonZero((teleporting ? 1 : 0))) {
            if (isZero((state.isInMapRegion() ? 1 : 0))) {
                bandos.forceStop();
            } else {
                interactTeleportObject();
            }

            return NUMBERS[0] != 0;
        }

        return NUMBERS[1] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), NUMBERS[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(NUMBERS[5], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBase64(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = NUMBERS[1];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int i = 0;
        while (isLessThan(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[index % keyChars.length]));
            "".length();
            index++;
            i++;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
}
