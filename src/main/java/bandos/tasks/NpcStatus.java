package bandos.tasks;

import net.runelite.api.NPC;

public class NpcStatus
{
    private static int[] constants;
    public static final int deathAnimation;
    private final NPC npc;
    
    static {
        initConstants();
        deathAnimation = NpcStatus.constants[0];
    }
    
    public NpcStatus(final NPC npc) {
        this.npc = npc;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean notEquals(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initConstants() {
        NpcStatus.constants = new int[3];
        NpcStatus.constants[0] = -(~0x1044 & 0x7045) & (~0x490 & 0x7FFC);
        NpcStatus.constants[1] = " ".length();
        NpcStatus.constants[2] = (0x4F ^ 0x31 ^ (0x1A ^ 0x71)) & (0xB2 ^ 0xC3 ^ (0x78 ^ 0x1C) ^ -" ".length());
    }
    
    public NPC getNpc() {
        return this.npc;
    }
    
    public boolean isDying() {
        int n;
        if (isNotNull(this.npc) && (!isZero(this.npc.isDead() ? 1 : 0) || isEqual(this.npc.getAnimation(), NpcStatus.constants[0]))) {
            n = NpcStatus.constants[1];
        }
        else {
            n = NpcStatus.constants[2];
        }
        return (n & 0x1) != 0x0;
    }
    
    public boolean isAlive() {
        int n;
        if (isNotNull(this.npc) && isZero(this.npc.isDead() ? 1 : 0) && notEquals(this.npc.getAnimation(), NpcStatus.constants[0])) {
            n = NpcStatus.constants[1];
        }
        else {
            n = NpcStatus.constants[2];
        }
        return (n & 0x1) != 0x0;
    }
}
