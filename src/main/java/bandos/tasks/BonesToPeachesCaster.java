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
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

/**
 * Casts Bones to Peaches, or uses a matching inventory item when one is present.
 */
@TaskDesc(name = "Casting B2P", priority = 6)
public class BonesToPeachesCaster extends Task {
    private static String[] strings;

    static {
        initStrings();
    }

    private final NpcTracker state;

    @Inject
    public BonesToPeachesCaster(NpcTracker state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (state.isBusy()) return false;

        if (state.hasMinionNearby()) return false;

        if (!Inventory.contains(strings[0], strings[1])) {
            return false;
        }

        // Skip while a matching ground item is nearby, the inventory has space and the counter is above 12
        if (TileItems.getNearest(item -> item.getName() != null && item.getName().toLowerCase().contains(strings[3])) != null && !Inventory.isFull() && state.getRemainingTicks() > 12) {
            return false;
        }

        Item bones = Inventory.getFirst(
                6926,
                8015
        );

        if (bones != null) {
            bones.interact(strings[2]);
        } else {
            SpellBook.Standard b2p = SpellBook.Standard.BONES_TO_PEACHES;

            if (b2p.canCast()) {
                Magic.cast(b2p);
            }
        }

        sleep(4);
        return true;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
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

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
