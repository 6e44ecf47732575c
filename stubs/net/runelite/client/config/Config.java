// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.config;

public interface Config {
}
