/*
 * Picks one ground item on each run and, when the inventory is full, first frees a slot, either by
 * dropping PriorityItemPicker's choice or by giving up the cheapest inventory item for better
 * loot. pickLoot starts from LootPicker's best loot and may replace it with a stackable pile under
 * the player that the inventory already holds, LootPicker's best tile item when the inventory is
 * full, or a name-matched item when health is low. run checks NpcTracker state and config before
 * it clicks anything. The action and name strings come from encoded constants, decoded once at
 * class load into the shared strings array, which pickLoot and run read by index.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Looting Items",
        priority = 5,
        blocking = true
)
/**
 * LootingTask is a task responsible for handling the logic for picking up items
 * from the ground, managing the player's inventory, and interacting with tile items.
 * It evaluates the available loot, prioritizes items, manages inventory space,
 * and executes the proper actions for picking up items or making space.
 *
 * Fields:
 * - taskState (NpcTracker): Keeps track of the current state of the task.
 * - lootFinder (LootPicker): Responsible for finding and evaluating potential loot.
 * - itemFinder (PriorityItemPicker): Determines the best priority item to act upon.
 * - config (SquireBandosConfig): Configuration object for the task's behavior.
 *
 * Methods:
 * - run(): Main entry point for the task, where the logic for looting items is executed.
 * - pickLoot(): Determines the most suitable loot to interact with based on specific conditions.
 */
public class LootingTask extends Task {
    /**
     * Filled once by initStrings; a DES or Blowfish entry is null if its decoding failed.
     */
    private static String[] strings;
    private final NpcTracker taskState;
    private final LootPicker lootFinder;
    private final PriorityItemPicker itemFinder;
    private final SquireBandosConfig config;

    static {
        // Runs at class load, so strings is filled before run can be called on any instance.
        initStrings();
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = decryptDes("VKKTEdq4lao=", "AROam");
        strings[1] = decryptXor("DBca", "IvngZ");
        strings[2] = decryptBlowfish("ktsfeTR3GR8=", "YFMlK");
        strings[3] = decryptXor("Hi4bBA==", "JOpap");
        strings[4] = decryptDes("6CnHGsjGLtc=", "wEamZ");
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        // The Base64 bytes are turned into UTF-8 text first, so the XOR below works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (isLess(index, length)) {
            char c = chars[index];
            // The key repeats: with a 5-char key, the sixth char is XORed with key char 0 again,
            // since 5 % 5 is 0.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 text with Blowfish, keyed by the MD5 of the key
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // MD5 always yields 16 bytes, which is used whole as the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, bad padding or a missing algorithm is printed and turned into a null
            // result instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 text with DES, keyed by the first 8 bytes of the MD5 of the key
    private static String decryptDes(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            // With no mode or padding named, the provider's default transformation for DES is
            // used.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null only when LootPicker finds no loot; otherwise it returns bestLoot or one of the
     * overrides below, tried in this order.
     */
    private TileItem pickLoot() {
        TileItem bestLoot = lootFinder.findBestLoot().orElse(null);

        if (isNull(bestLoot)) {
            return null;
        }

        // A value of Integer.MAX_VALUE marks loot that wins outright and skips every override; run
        // treats the same mark as canHandleCP.
        if (isEqual(lootFinder.getValue(bestLoot), Integer.MAX_VALUE)) {
            return bestLoot;
        }

        // Matches stackable items on the player's own tile whose id the inventory already holds,
        // so picking one up can join an existing stack.
        List<TileItem> tileItems = TileItems.getAll(tileItem -> {
            boolean isStackedAndOwned = tileItem.isStackable()
                    && Inventory.contains(tileItem.getId());
            return isStackedAndOwned && tileItem.getWorldLocation().equals(Players.getLocal().getWorldLocation());
        });

        if (!tileItems.isEmpty()) {
            return tileItems.get(0);
        }

        // With a full inventory, LootPicker's best tile item is used instead, or bestLoot when
        // there is none.
        if (Inventory.isFull()) {
            return lootFinder.findBestTileItem().orElse(bestLoot);
        }

        TileItem nearestMatch = TileItems.getNearest(tileItem ->
                isNotNull(tileItem.getName()) && tileItem.getName().toLowerCase().contains(strings[4]));

        // The name match on strings[4] is used only when more than 8 health is missing: 9 missing
        // picks it, 8 does not.
        if (isNotNull(nearestMatch) && isGreater(Combat.getMissingHealth(), 8)) {
            return nearestMatch;
        }

        return bestLoot;
    }

    @Override
    public boolean run() {
        if (!isNonZero(taskState.isPlayerInArea() ? 1 : 0) || isNonZero(taskState.isTargetActive() ? 1 : 0)) {
            return false;
        }
        TileItem bestLoot = pickLoot();
        if (isNull(bestLoot)) {
            return false;
        }
        // Loot marked with Integer.MAX_VALUE passes both the minion check and the remaining-ticks
        // check below.
        boolean canHandleCP = isEqual(lootFinder.getValue(bestLoot), Integer.MAX_VALUE);
        if (isNonZero(taskState.hasLiveMinionNearby() ? 1 : 0) && !canHandleCP) {
            return false;
        }
        // With 20 or fewer ticks left, ordinary loot is skipped: 20 stops here, 21 goes on.
        if (isLessOrEqual(taskState.getRemainingTicks(), 20) && !canHandleCP) {
            return false;
        }
        // toggleRun flips the current state, so it is called only while run is on, which keeps it
        // from switching run back on.
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0) && isNonZero(config.turnOffRun() ? 1 : 0)) {
            Movement.toggleRun();
        }
        // A full inventory that already holds this stackable item can still take more of it, so no
        // slot needs freeing.
        boolean handleSyringes = isNonZero(Inventory.isFull() ? 1 : 0) && isNonZero(Inventory.contains(bestLoot.getId()) ? 1 : 0)
                && !isZero(bestLoot.isStackable() ? 1 : 0);
        if (isNonZero(Inventory.isFull() ? 1 : 0) && !handleSyringes) {
            Item itemToDrop = itemFinder.getBestItem();
            if (isNotNull(itemToDrop)) {
                String blockingAction = strings[0];
                // An item offering the strings[0] action is not dropped, and the run ends with
                // false.
                if (isNonZero(itemToDrop.hasAction(action -> blockingAction.equals(action)) ? 1 : 0)) {
                    return false;
                }
                // Freeing a slot ends this run with true; the pickup is left for a later run.
                itemToDrop.interact(strings[1]);
                return true;
            }
            Item knownLoot = lootFinder.findCheapestInventoryItem().orElse(null);
            if (isNull(knownLoot)) {
                return false;
            }
            // The cheapest inventory item is given up only when LootPicker rates it below the
            // ground item.
            boolean worthSwapping = isNonZero(lootFinder.isLessValuable(knownLoot, bestLoot) ? 1 : 0);
            if (isZero(worthSwapping ? 1 : 0)) {
                return false;
            }
            // Unlike the drop branch, this does not return, so the same run goes on to click the
            // loot.
            knownLoot.interact(strings[2]);
        }
        // The loot is clicked only when Movement.shouldWalk allows it, yet the method returns true
        // either way.
        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            bestLoot.interact(strings[3]);
            sleep(1);
        }
        return true;
    }

    @Inject
    public LootingTask(final NpcTracker taskState,
                       final LootPicker lootFinder,
                       final PriorityItemPicker itemFinder,
                       final SquireBandosConfig config) {
        this.taskState = taskState;
        this.lootFinder = lootFinder;
        this.itemFinder = itemFinder;
        this.config = config;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    /**
     * Used only as the loop bound in decryptXor.
     */
    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

}
