package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {
	private final NpcTracker playerContext;
	private final SquireBandosConfig config;

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	private static boolean isNull(Object v) {
		return v == null;
	}

	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : encoded.toCharArray()) {
			char decodedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
			decoded.append(decodedChar);
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	@Override
	public boolean run() {
		if (!asBoolean(playerContext.isPlayerInArea() ? 1 : 0) || asBoolean(playerContext.isTargetActive() ? 1 : 0)) {
			return asBoolean(constants[0]);
		}

		NPC npc = findTargetNpc();
		if (isNull(npc)) {
			return asBoolean(constants[0]);
		}

		if (isNotNull(Players.getLocal().getInteracting())) {
			return asBoolean(constants[0]);
		}

		if (asBoolean(config.useBlowpipe() ? 1 : 0)) {
			Item blowpipe = Inventory.getFirst(strings[0]);
			if (isNotNull(blowpipe)) {
				blowpipe.interact(strings[1]);
				return asBoolean(constants[1]);
			}

			if (isZero(Combat.isSpecEnabled() ? 1 : 0)
					&& isAtLeast(Combat.getSpecEnergy(), constants[2])
					&& isGreater(Combat.getMissingHealth(), constants[3])) {
				Combat.toggleSpec();
			}
		}
		npc.interact(strings[2]);
		sleep(constants[4]);
		return asBoolean(constants[1]);
	}

	private NPC findTargetNpc() {
		NPC steelwill = NPCs.getNearest(MinionId.STEELWILL.getId());
		if (isNotNull(steelwill) && isZero(steelwill.isDead() ? 1 : 0)) {
			return steelwill;
		}

		NPC strongsack = NPCs.getNearest(MinionId.STRONGSACK.getId());
		if (isNotNull(strongsack) && isZero(strongsack.isDead() ? 1 : 0)) {
			return strongsack;
		}

		return NPCs.getNearest(n -> isZero(n.isDead() ? 1 : 0) && isEqual(n.getId(), MinionId.GRIMSPIKE.getId()));
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 50;
		constants[3] = 10;
		constants[4] = 2;
		constants[5] = 3;
	}

	private static void initStrings() {
		strings = new String[constants[5]];
		strings[0] = decrypt("", "");
		strings[1] = xorDecode("", "");
		strings[2] = xorDecode("", "");
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static String decrypt(String b64, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] encryptedBytes = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isZero(int v) {
		return v == 0;
	}

	@Inject
	public KillMinionsTask(NpcTracker playerContext, SquireBandosConfig config) {
		this.playerContext = playerContext;
		this.config = config;
	}

	private static boolean isNotNull(Object v) {
		return v != null;
	}

	private static boolean asBoolean(int v) {
		return (v & 1) != 0;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}
}
