package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {
	private final PrayerTracker prayerSelector;
	private final NpcTracker playerContext;
	private final SquireBandosConfig config;
	private int cannonSeenTick = constants[0];

	private static int[] constants;

	static {
		initConstants();
	}

	@Override
	public boolean run() {
		if (isZero(playerContext.isPlayerInArea() ? 1 : 0)) {
			return asBoolean(constants[1]);
		}

		final int currentTick = Static.getClient().getTickCount();
		Prayer desiredOffensive = prayerSelector.prayerAt(constants[1], playerContext.isTargetActive());
		Prayer desiredDefensive = prayerSelector.prayerAt(constants[2], playerContext.isTargetActive());

		// In the boss phase melee protection is forced until isCannonNearby(), and for a few ticks after it is first seen
		if (asBoolean(playerContext.isTargetActive() ? 1 : 0)) {
			if (isZero(playerContext.isCannonNearby() ? 1 : 0)) {
				desiredDefensive = Prayer.PROTECT_FROM_MELEE;
			} else if (asBoolean(playerContext.isCannonNearby() ? 1 : 0) && isEqual(cannonSeenTick, constants[0])) {
				cannonSeenTick = currentTick;
			} else if (isAtMost(currentTick - cannonSeenTick, constants[3])) {
				desiredDefensive = Prayer.PROTECT_FROM_MELEE;
			}
		}

		List<Prayer> desired = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));
		desired.add(desiredDefensive);

		if (isNotNull(desiredOffensive) && isNotSame(desiredOffensive, desiredDefensive)
				&& asBoolean(Prayers.isEnabled(desiredOffensive) ? 1 : 0)) {
			WidgetPackets.widgetFirstOption(Widgets.get(desiredOffensive.getWidgetInfo()));
		}

		if (asBoolean(activatePrayers(desired, constants[1] != 0) ? 1 : 0)) {
			sleep(constants[2]);
		}
		activatePrayers(desired, constants[2] != 0);

		return asBoolean(constants[2]);
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = -0x1;
		constants[1] = (0x14 ^ 0x35) & ~(0x0 ^ 0x27);
		constants[2] = 0x1 / 0x1;
		constants[3] = 20;
	}

	private static boolean isNotNull(Object v) {
		return v != null;
	}

	private static boolean isNull(Object v) {
		return v == null;
	}

	private static boolean isZero(int v) {
		return v == 0;
	}

	private static boolean asBoolean(int v) {
		return (v & 1) != 0;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	@Inject
	public FlickPrayersTask(NpcTracker playerContext, PrayerTracker prayerSelector, SquireBandosConfig config) {
		this.playerContext = playerContext;
		this.prayerSelector = prayerSelector;
		this.config = config;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	// With desiredState false only enabled prayers are clicked; returns whether any listed prayer was off
	private boolean activatePrayers(List<Prayer> prayers, boolean desiredState) {
		var prayerChanged = constants[1];
		for (var prayer : prayers) {
			if (isSame(prayer, Prayer.PROTECT_ITEM)) continue;

			if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !asBoolean(desiredState ? 1 : 0)) {
				if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
					prayerChanged = constants[2];
				}
			} else {
				final Widget widget = Widgets.get(prayer.getWidgetInfo());
				if (isNull(widget)) continue;
				WidgetPackets.widgetFirstOption(widget);
			}
		}
		return asBoolean(prayerChanged);
	}
}
