package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

/**
 * Consumes a matching inventory item when at least 8 health is missing.
 */
@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class PeachConsumer extends Task {
    private static String[] strings;

    static {
        initStrings();
    }

    private final NpcTracker state;
    private final TickTimer consumeState;

    @Inject
    public PeachConsumer(NpcTracker state, TickTimer consumeState) {
        this.state = state;
        this.consumeState = consumeState;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (state.isBusy()) return false;

        if (Combat.getMissingHealth() < 8) return false;
        if (!consumeState.hasElapsed()) return false;

        Item food = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[1]));

        if (food == null) return false;

        food.interact(strings[0]);
        consumeState.markStop();

        return true;
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = decrypt("", "");
        strings[1] = decodeXor("", "");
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

            if (-" ".length() > -" ".length()) {
                return null;
            }
        }

        return String.valueOf(builder);
    }
}
