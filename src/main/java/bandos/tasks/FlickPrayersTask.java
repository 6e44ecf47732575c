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
	private int lastPrayerTick = constants[0];

	private static int[] constants;

	static {
		initConstants();
	}

	@Override
	public boolean run() {
		if (vmfalse(playerContext.isPlayerInArea() ? 1 : 0)) {
			return vmbool(constants[1]);
		}

		final int currentTick = Static.getClient().getTickCount();
		Prayer desiredOffensive = prayerSelector.prayerAt(constants[1], playerContext.isTargetActive());
		Prayer desiredDefensive = prayerSelector.prayerAt(constants[2], playerContext.isTargetActive());

		// In the boss phase melee protection is forced until isCannonNearby(), and for a few ticks after it is first seen
		if (vmbool(playerContext.isTargetActive() ? 1 : 0)) {
			if (vmfalse(playerContext.isCannonNearby() ? 1 : 0)) {
				desiredDefensive = Prayer.PROTECT_FROM_MELEE;
			} else if (vmbool(playerContext.isCannonNearby() ? 1 : 0) && vmeq(lastPrayerTick, constants[0])) {
				lastPrayerTick = currentTick;
			} else if (vmle(currentTick - lastPrayerTick, constants[3])) {
				desiredDefensive = Prayer.PROTECT_FROM_MELEE;
			}
		}

		List<Prayer> desired = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));
		desired.add(desiredDefensive);

		if (vmtrue(desiredOffensive) && vmne(desiredOffensive, desiredDefensive)
				&& vmbool(Prayers.isEnabled(desiredOffensive) ? 1 : 0)) {
			WidgetPackets.widgetFirstOption(Widgets.get(desiredOffensive.getWidgetInfo()));
		}

		if (vmbool(activatePrayers(desired, constants[1] != 0) ? 1 : 0)) {
			sleep(constants[2]);
		}
		activatePrayers(desired, constants[2] != 0);

		return vmbool(constants[2]);
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = -0x1;
		constants[1] = (0x14 ^ 0x35) & ~(0x0 ^ 0x27);
		constants[2] = 0x1 / 0x1;
		constants[3] = 20;
	}

	private static boolean vmtrue(Object v) {
		return v != null;
	}

	private static boolean vmfalse(Object v) {
		return v == null;
	}

	private static boolean vmfalse(int v) {
		return v == 0;
	}

	private static boolean vmbool(int v) {
		return (v & 1) != 0;
	}

	private static boolean vmne(Object a, Object b) {
		return a != b;
	}

	private static boolean vmeq(Object a, Object b) {
		return a == b;
	}

	private static boolean vmeq(int a, int b) {
		return a == b;
	}

	@Inject
	public FlickPrayersTask(NpcTracker playerContext, PrayerTracker prayerSelector, SquireBandosConfig config) {
		this.playerContext = playerContext;
		this.prayerSelector = prayerSelector;
		this.config = config;
	}

	private static boolean vmle(int a, int b) {
		return a <= b;
	}

	// With desiredState false only enabled prayers are clicked; returns whether any listed prayer was off
	private boolean activatePrayers(List<Prayer> prayers, boolean desiredState) {
		var prayerChanged = constants[1];
		for (var prayer : prayers) {
			if (vmeq(prayer, Prayer.PROTECT_ITEM)) continue;

			if (vmfalse(Prayers.isEnabled(prayer) ? 1 : 0) && !vmbool(desiredState ? 1 : 0)) {
				if (vmfalse(Prayers.isEnabled(prayer) ? 1 : 0)) {
					prayerChanged = constants[2];
				}
			} else {
				final Widget widget = Widgets.get(prayer.getWidgetInfo());
				if (vmfalse(widget)) continue;
				WidgetPackets.widgetFirstOption(widget);
			}
		}
		return vmbool(prayerChanged);
	}
}
