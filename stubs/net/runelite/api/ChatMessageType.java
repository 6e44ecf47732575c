// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE
}
