/*
 * Declares the plugin's settings under group squirebandos, so each keyName is the key stored and
 * read through RuneLite's config manager, as in the tests' setConfiguration("squirebandos",
 * "rangePrayer", "RIGOUR"). Every boolean defaults to off and the range prayer to EAGLE_EYE.
 */
package gg.normetro.bandos;

import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirebandos")
public interface SquireBandosConfig extends Config {
    @ConfigItem(keyName = "alch", name = "High alch", description = "High alch the alchable loot")
    default boolean alch() {
        return false;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Use the blowpipe and its special attack on the minions")
    default boolean useBlowpipe() {
        return false;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Walk while looting")
    default boolean turnOffRun() {
        return false;
    }

    @ConfigItem(keyName = "pickupCannon", name = "Pick up cannon", description = "Pick up the cannon base before teleporting out")
    default boolean pickupCannon() {
        return false;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport out through the altar")
    default boolean altarTeleport() {
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer", description = "The ranged prayer to keep up")
    default RangePrayer rangePrayer() {
        return RangePrayer.EAGLE_EYE;
    }

    /**
     * Each option wraps a varargs array of prayers; every constant here passes one, so getPrayers
     * gives a one-element array such as [RIGOUR]. The constant's name is the stored value, so
     * renaming one stops saved settings from matching it.
     */
    enum RangePrayer {
        SHARP_EYE(Prayer.SHARP_EYE),
        HAWK_EYE(Prayer.HAWK_EYE),
        EAGLE_EYE(Prayer.EAGLE_EYE),
        RIGOUR(Prayer.RIGOUR);

        private final Prayer[] prayers;

        RangePrayer(Prayer... prayers) {
            this.prayers = prayers;
        }

        /**
         * The internal array itself is returned, so writing into it changes the option for every
         * caller.
         */
        public Prayer[] getPrayers() {
            return prayers;
        }
    }
}
