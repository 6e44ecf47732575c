package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting killcount", priority = 5)
public class KillcountTask extends Task
{
    private static int[] constants;
    private static String[] strings;
    private final NpcTracker killCounter;
    private final Client client;
    private static final WorldPoint anchorPoint;
    
    @Inject
    public KillcountTask(final NpcTracker killCounter) {
        this.killCounter = killCounter;
        this.client = Static.getClient();
    }
    
    // The required value depends on which of the varbits is set
    int getRequiredKillcount() {
        if (isEqual(this.client.getVarbitValue(KillcountTask.constants[3]), KillcountTask.constants[1])) {
            return KillcountTask.constants[4];
        }
        if (isEqual(this.client.getVarbitValue(KillcountTask.constants[5]), KillcountTask.constants[1])) {
            return KillcountTask.constants[6];
        }
        if (isEqual(this.client.getVarbitValue(KillcountTask.constants[7]), KillcountTask.constants[1])) {
            return KillcountTask.constants[8];
        }
        if (isEqual(this.client.getVarbitValue(KillcountTask.constants[9]), KillcountTask.constants[1])) {
            return KillcountTask.constants[10];
        }
        return KillcountTask.constants[11];
    }
    
    public boolean run() {
        if (isNonZero(this.killCounter.isPlayerInArea() ? 1 : 0)) {
            return KillcountTask.constants[0] != 0;
        }
        if (isAtLeast(this.killCounter.getKillcount(), this.getRequiredKillcount())) {
            return KillcountTask.constants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNotNull(local.getInteracting())) {
            return KillcountTask.constants[0] != 0;
        }
        // Nearest living matching NPC close to both the player and the anchor point
        final NPC nearest = NPCs.getNearest(npc -> {
            int n;
            if (isZero(npc.isDead() ? 1 : 0) && isNonZero(npc.getName().equals(KillcountTask.strings[KillcountTask.constants[2]]) ? 1 : 0) && isAtMost(npc.distanceTo(local), KillcountTask.constants[12]) && isAtMost(npc.distanceTo(KillcountTask.anchorPoint), KillcountTask.constants[13])) {
                n = KillcountTask.constants[2];
            }
            else {
                n = KillcountTask.constants[0];
            }
            return (n & 0x1) != 0x0;
        });
        if (isNull(nearest)) {
            return KillcountTask.constants[0] != 0;
        }
        nearest.interact(KillcountTask.strings[KillcountTask.constants[0]]);
        sleep(KillcountTask.constants[1]);
        return KillcountTask.constants[2] != 0;
    }
    
    private static void initConstants() {
        KillcountTask.constants = new int[16];
        KillcountTask.constants[0] = (0x75 ^ 0x38) & ~(0xD8 ^ 0x95);
        KillcountTask.constants[1] = "  ".length();
        KillcountTask.constants[2] = " ".length();
        KillcountTask.constants[3] = ~0x4091 & 0x72D5;
        KillcountTask.constants[4] = 0xA3 ^ 0xAC;
        KillcountTask.constants[5] = -(~0x3704 & 0x3FBD) & (~0x104 & 0x3BFF);
        KillcountTask.constants[6] = 0xB3 ^ 0xAA;
        KillcountTask.constants[7] = ~0x4D2C & 0x7F6E;
        KillcountTask.constants[8] = 0xE7 ^ 0x9B ^ (0x15 ^ 0x77);
        KillcountTask.constants[9] = -(~0x3200 & 0x7EAD) & (~0x102 & 0x7FEF);
        KillcountTask.constants[10] = 0x7D ^ 0x5E;
        KillcountTask.constants[11] = 0x34 ^ 0x2E ^ (0x12 ^ 0x20);
        KillcountTask.constants[12] = 0xC9 ^ 0xC5 ^ (0x1 ^ 0x7);
        KillcountTask.constants[13] = 171 + 120 - 197 + 86 ^ 154 + 114 - 184 + 104;
        KillcountTask.constants[14] = ~0x34C0 & 0x3FFE;
        KillcountTask.constants[15] = -(~0x1070 & 0x787D) & (~0x200 & 0x7EDE);
    }
    
    private static void initStrings() {
        (KillcountTask.strings = new String[KillcountTask.constants[1]])[KillcountTask.constants[0]] = decodeXor("", "");
        KillcountTask.strings[KillcountTask.constants[2]] = decryptString("", "");
    }
    
    private static String decryptString(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(KillcountTask.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = KillcountTask.constants[0];
        final char[] chars = s.toCharArray();
        for (int length = chars.length, i = KillcountTask.constants[0]; isLess(i, length); ++i) {
            final char c = chars[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    static {
        initConstants();
        initStrings();
        anchorPoint = new WorldPoint(KillcountTask.constants[14], KillcountTask.constants[15], KillcountTask.constants[1]);
    }
}
