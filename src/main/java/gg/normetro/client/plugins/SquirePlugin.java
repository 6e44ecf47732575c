/*
 * Base plugin that builds its tasks through the plugin's Guice injector on startUp, hands them to
 * one TaskManager and drives that manager from each GameTick until stopped. Tasks whose TaskDesc
 * sets register are also put on the event bus and kept in a list, so forceStop can take them off
 * again. forceStop acts only once, running the onStop hook before unregistering, and shutDown goes
 * through it too.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plugin made of tasks: creates the classes of {@link #tasks()} on start and runs them each game tick.
 */
public abstract class SquirePlugin extends Plugin {
    private final TaskManager manager = new TaskManager();
    private final List<Task> registered = new ArrayList<>();
    private boolean paintDisabled;
    private boolean stopped;

    @Inject
    private EventBus eventBus;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    public TaskManager getManager() {
        return manager;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public void setPaintDisabled(boolean paintDisabled) {
        this.paintDisabled = paintDisabled;
    }

    @Override
    protected void startUp() {
        // Clearing first lets a restart begin with an empty task list and no leftover sleep.
        manager.clear();
        stopped = false;
        for (Class<?> type : tasks()) {
            try {
                // A class that fails to build or is not a Task is printed and skipped, so the
                // remaining tasks still load.
                Task task = (Task) injector.getInstance(type);
                manager.add(task);
                if (type.getAnnotation(TaskDesc.class).register()) {
                    eventBus.register(task);
                    registered.add(task);
                }
            } catch (RuntimeException | LinkageError e) {
                e.printStackTrace();
            }
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        forceStop();
    }

    /**
     * Stops the plugin: no more passes run
     */
    public void forceStop() {
        // The flag makes repeated calls, from shutDown and from a task, run onStop only once.
        if (stopped) return;
        stopped = true;
        onStop();
        registered.forEach(eventBus::unregister);
        registered.clear();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        if (!stopped) manager.onTick();
    }
}
