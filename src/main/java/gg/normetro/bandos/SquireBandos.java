package gg.normetro.bandos;

import com.google.inject.Inject;
import com.google.inject.Provides;

import bandos.tasks.AttackBandosTask;
import bandos.tasks.BandosFinalTask;
import bandos.tasks.BandosSupportTask;
import bandos.tasks.BonesToPeachesCaster;
import bandos.tasks.BossTimer;
import bandos.tasks.DrinkStaminaTask;
import bandos.tasks.EatFoodTask;
import bandos.tasks.FlickPrayersTask;
import bandos.tasks.HighAlchemyTask;
import bandos.tasks.KillMinionsTask;
import bandos.tasks.KillcountTask;
import bandos.tasks.LootingTask;
import bandos.tasks.MoveToStartTile;
import bandos.tasks.NextTileWalker;
import bandos.tasks.NpcTracker;
import bandos.tasks.PeachConsumer;
import bandos.tasks.PrayerTracker;
import bandos.tasks.TeleportOutTask;

import gg.normetro.bandos.overlay.BandosInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Bandos",
        enabledByDefault = false
)
public class SquireBandos extends SquirePlugin {
    @Inject
    private BandosInfoBox infoBox;

    @Inject
    private PrayerTracker listener;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private NpcTracker context;

    @Inject
    private EventBus eventBus;

    @Provides
    SquireBandosConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireBandosConfig.class);
    }

    @Override
    protected void onStart() {
        eventBus.register(context);
        eventBus.register(listener);
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(context);
        eventBus.unregister(listener);
        overlayManager.remove(infoBox);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                BossTimer.class,
                AttackBandosTask.class,
                NextTileWalker.class,
                FlickPrayersTask.class,
                DrinkStaminaTask.class,
                BonesToPeachesCaster.class,
                PeachConsumer.class,
                LootingTask.class,
                MoveToStartTile.class,
                BandosSupportTask.class,
                TeleportOutTask.class,
                HighAlchemyTask.class,
                EatFoodTask.class,
                KillMinionsTask.class,
                KillcountTask.class,
                BandosFinalTask.class,
        };
    }
}
