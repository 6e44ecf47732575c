/*
 * Schedules protection prayers a fixed number of game ticks ahead, driven by NPC attack animations
 * and projectiles, and reports which prayer applies at a given tick offset. Both event handlers
 * ask PrayerSource for a style and pass its prayer to schedulePrayer. schedulePrayer keys
 * pendingPrayers by absolute tick count, and prayerAt reads that map relative to the current tick.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker
{
	private static int[] delayTicks;
static {
 initDelayTicks();
}
	private final Client client;
	/**
	 * Maps an absolute client tick count to the prayer planned for that tick.
	 */
	private final Map<Integer, Prayer> pendingPrayers = new HashMap<Integer, Prayer>();

	@Inject
	public PrayerTracker(Client client)
	{
		this.client = client;
	}

	private void schedulePrayer(int delay, Prayer prayer)
	{
		// A delay of 5 on tick 100 targets tick 105.
		int tick = client.getTickCount() + delay;

		// An already scheduled missile prayer is never overwritten
		if (isNonZero(pendingPrayers.containsKey(tick) ? 1 : 0)
				&& (isSame(pendingPrayers.get(tick), Prayer.PROTECT_FROM_MISSILES)))
		{
			return;
		}

		pendingPrayers.put(client.getTickCount() + delay, prayer);
	}

	public Prayer prayerAt(int tick, boolean targetActive)
	{
		// With no entry at that tick, this falls back to Protect from Missiles while a target is
		// active, and otherwise to Protect Item.
		return pendingPrayers.getOrDefault(client.getTickCount() + tick,
				isNonZero(targetActive ? 1 : 0) ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		Actor a = event.getActor();
		// Only non-player actors go on to the NPC cast below.
		if (isNonZero(a instanceof Player ? 1 : 0))
			return;

		final PrayerSource style = PrayerSource.forNpc((NPC) a);
		if (isNull(style))
			return;

		// The style is dropped unless the actor's current animation matches the one the style
		// names.
		if (notEqual(a.getAnimation(), style.getAnimationId()))
			return;

		schedulePrayer(delayTicks[0], style.getPrayer());
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned event)
	{
		final PrayerSource style = PrayerSource.forProjectile(event.getProjectile());
		if (isNull(style))
			return;

		schedulePrayer(delayTicks[0], style.getPrayer());
	}

	private static void initDelayTicks() {
	delayTicks = new int[1];
	// This evaluates to 0x72 ^ 0x77 = 5, so prayers land five ticks after the event that triggered
	// them.
	delayTicks[0] = (0x49 ^ 0x3b) ^ (0x47 ^ 0x30);
	}
	private static boolean isNonZero(int value) {
	return value != 0;
	}
	private static boolean notEqual(int left, int right) {
	return left != right;
	}
	private static boolean isSame(Object left, Object right) {
	return left == right;
	}
	private static boolean isNull(Object value) {
	return value == null;
	}
}
