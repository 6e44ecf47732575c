package bandos.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class PatrolRoute
{
    private static int[] constants;
    private static final List<RegionPoint> points;
    public static final int regionId;
    public static final int defaultPlane;
    private static final RegionPoint homePoint;
    private static final RegionPoint endPoint;
    private static final HashMap<RegionPoint, Boolean> pointFlags;
    
    public WorldPoint getHomeWorldPoint() {
        return toWorldPoint(PatrolRoute.homePoint);
    }
    
    public RegionPoint getCurrentPoint() {
        final WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        for (final RegionPoint point : PatrolRoute.points) {
            if (isNonZero(playerLocation.equals(toWorldPoint(point)) ? 1 : 0)) {
                return point;
            }
        }
        if (isNonZero(playerLocation.equals(toWorldPoint(PatrolRoute.endPoint)) ? 1 : 0)) {
            return PatrolRoute.endPoint;
        }
        return null;
    }
    
    public WorldPoint getClosestWorldPoint() {
        WorldPoint worldPoint = null;
        final WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        final Iterator<RegionPoint> iterator = PatrolRoute.points.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final WorldPoint candidate = toWorldPoint(iterator.next());
            if (isNull(candidate)) {
                continue;
            }
            if (isNull(worldPoint)) {
                worldPoint = candidate;
                continue;
            }
            if (isNegative(compareFloat(candidate.distanceTo2DHypotenuse(playerLocation), worldPoint.distanceTo2DHypotenuse(playerLocation)))) {
                worldPoint = candidate;
            }
        }
        return worldPoint;
    }
    
    public WorldPoint getStartWorldPoint() {
        return toWorldPoint(PatrolRoute.points.get(PatrolRoute.constants[2]));
    }
    
    public WorldPoint getEndPoint() {
        return toWorldPoint(PatrolRoute.endPoint);
    }
    
    // From the end point the route starts over at the first point
    public RegionPoint getNextPoint() {
        if (isNonZero(isAtEndPoint() ? 1 : 0)) {
            return PatrolRoute.points.get(PatrolRoute.constants[2]);
        }
        final RegionPoint currentPoint = this.getCurrentPoint();
        final int index = PatrolRoute.points.indexOf(currentPoint);
        if (isEqual(index, PatrolRoute.constants[3])) {
            return null;
        }
        return PatrolRoute.points.get((index + PatrolRoute.constants[4]) % PatrolRoute.points.size());
    }
    
    public boolean isCurrentFlagged() {
        final RegionPoint currentPoint = this.getCurrentPoint();
        if (isNotNull(currentPoint) && !isSame(currentPoint, PatrolRoute.endPoint)) {
            return PatrolRoute.pointFlags.get(currentPoint);
        }
        return PatrolRoute.constants[2] != 0;
    }
    
    private static void addPoint(final int x, final int y, final boolean flagged) {
        final RegionPoint regionPoint = new RegionPoint(x, y, PatrolRoute.constants[1], getRegionId());
        PatrolRoute.points.add(regionPoint);
        PatrolRoute.pointFlags.put(regionPoint, flagged);
    }
    
    // Picks the instance copy on the client's plane closest to the local player
    public static WorldPoint toWorldPoint(final RegionPoint regionPoint) {
        final Client client = Static.getClient();
        return WorldPoint.toLocalInstance(client, regionPoint.toWorld()).stream().filter(worldPoint -> {
            int n;
            if (isEqual(worldPoint.getPlane(), client.getPlane())) {
                n = PatrolRoute.constants[4];
            }
            else {
                n = PatrolRoute.constants[2];
            }
            return (n & 0x1) != 0x0;
        }).min(Comparator.comparingInt(candidate -> candidate.distanceTo(Players.getLocal()))).orElse(null);
    }
    
    public static boolean isAtEndPoint() {
        return Players.getLocal().getWorldLocation().equals(toWorldPoint(PatrolRoute.endPoint));
    }
    
    public RegionPoint getNextPointAfter(final RegionPoint regionPoint) {
        final int index = PatrolRoute.points.indexOf(regionPoint);
        if (isEqual(index, PatrolRoute.constants[3])) {
            return null;
        }
        return PatrolRoute.points.get((index + PatrolRoute.constants[4]) % PatrolRoute.points.size());
    }
    
    private static void initConstants() {
        PatrolRoute.constants = new int[20];
        PatrolRoute.constants[0] = -(~0x2400 & 0x7701) & (~0x8 & 0x7F5B);
        PatrolRoute.constants[1] = "  ".length();
        PatrolRoute.constants[2] = (0x99 ^ 0xC0) & ~(0x66 ^ 0x3F);
        PatrolRoute.constants[3] = -" ".length();
        PatrolRoute.constants[4] = " ".length();
        PatrolRoute.constants[5] = ~0x6828 & 0xFA3F;
        PatrolRoute.constants[6] = 0x7A ^ 0x41;
        PatrolRoute.constants[7] = 0xB1 ^ 0x83;
        PatrolRoute.constants[8] = 0xE7 ^ 0xC0 ^ (0xD9 ^ 0xC7);
        PatrolRoute.constants[9] = 83 + 46 - 53 + 70 ^ 20 + 105 - 122 + 158;
        PatrolRoute.constants[10] = "   ".length() ^ (0x7C ^ 0x49);
        PatrolRoute.constants[11] = 0xA8 ^ 0x9F;
        PatrolRoute.constants[12] = 0x8 ^ 0x38;
        PatrolRoute.constants[13] = 0xA ^ 0x26;
        PatrolRoute.constants[14] = 0x2E ^ 0x4;
        PatrolRoute.constants[15] = 31 + 124 - 40 + 33 ^ 25 + 115 - 92 + 117;
        PatrolRoute.constants[16] = 31 + 90 - 19 + 55 ^ 134 + 66 - 78 + 64;
        PatrolRoute.constants[17] = 0x43 ^ 0x6C;
        PatrolRoute.constants[18] = 15 + 170 - 182 + 172 ^ 12 + 13 - -101 + 29;
        PatrolRoute.constants[19] = 0x7 ^ 0x3F;
    }
    
    public static int getRegionId() {
        return PatrolRoute.constants[0];
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static int compareFloat(final float n, final float n2) {
        int n3;
        if (n < n2) {
            n3 = -" ".length();
        }
        else if (n == n2) {
            n3 = " ".length() - " ".length();
        }
        else {
            n3 = " ".length();
        }
        return n3;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    static {
        initConstants();
        defaultPlane = PatrolRoute.constants[0];
        regionId = PatrolRoute.constants[5];
        homePoint = new RegionPoint(PatrolRoute.constants[6], PatrolRoute.constants[7], PatrolRoute.constants[1], getRegionId());
        endPoint = new RegionPoint(PatrolRoute.constants[8], PatrolRoute.constants[8], PatrolRoute.constants[1], getRegionId());
        pointFlags = new HashMap<RegionPoint, Boolean>();
        points = new ArrayList<RegionPoint>();
        addPoint(PatrolRoute.constants[9], PatrolRoute.constants[10], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[11], PatrolRoute.constants[12], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[8], PatrolRoute.constants[13], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[9], PatrolRoute.constants[12], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[10], PatrolRoute.constants[14], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[15], PatrolRoute.constants[16], PatrolRoute.constants[4] != 0);
        addPoint(PatrolRoute.constants[8], PatrolRoute.constants[17], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[8], PatrolRoute.constants[18], PatrolRoute.constants[2] != 0);
        addPoint(PatrolRoute.constants[8], PatrolRoute.constants[19], PatrolRoute.constants[2] != 0);
    }
}
