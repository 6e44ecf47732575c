/*
 * Measures game-tick gaps from the client tick count: markStart and markStop stamp the current
 * tick, and the two checks compare the present tick against those stamps with a four-tick
 * threshold.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {

    private int startTick, stopTick;

    public void markStart() {
        startTick = getCurrentTick();
    }

    public void markStop() {
        stopTick = getCurrentTick();
    }

    public boolean hasElapsed() {
        // Counts from whichever stamp is later: start 100, stop 103 and now 107 gives 4, so the
        // result is true.
        return ge(getCurrentTick() - Math.max(startTick, stopTick), 4);
    }

    public boolean isElapsedSinceStart() {
        int elapsed = getCurrentTick() - startTick;

        // True on the very tick of markStart (elapsed 0) if the stop is at least 4 ticks back;
        // start 100, stop 90 and now 102 gives elapsed 2, so the result is false.
        return ge(getCurrentTick() - stopTick, 4) && (!isNonZero(elapsed) || ge(elapsed, 4));
    }

    private int getCurrentTick() {
        return Static.getClient().getTickCount();
    }

    private static boolean ge(int s1, int s2) {
        return s1 >= s2;
    }

    private static boolean isNonZero(int s) {
        return s != 0;
    }

}
