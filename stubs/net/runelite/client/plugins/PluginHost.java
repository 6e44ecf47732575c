// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * Starts and stops a plugin as the client does, and advances the game a tick at a time.
 */
public class PluginHost {
    public final Client client = new Client();
    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    private final Injector injector;

    public PluginHost() {
        Static.setClient(client);
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
    }

    public <T extends Plugin> T start(Class<T> type) throws Exception {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }

    public void stop(Plugin plugin) throws Exception {
        plugin.shutDown();
        eventBus.unregister(plugin);
    }

    /**
     * Here a tick happens only when this is called, not on the client's own timer: the count rises
     * first, then one GameTick is posted.
     */
    public void tick() {
        client.tickCount++;
        eventBus.post(new GameTick());
    }
}
