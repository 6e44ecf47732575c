package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {
	private final NpcTracker playerContext;
	private final PatrolRoute route;
	private final TickTimer foodState;
	private final NextTileWalker nextTileWalker;

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	@Override
	public boolean run() {
		if (!asBoolean(playerContext.isPlayerInArea() ? 1 : 0) || isZero(playerContext.isCannonNearby() ? 1 : 0)) {
			return asBoolean(constants[0]);
		}

		if (asBoolean(playerContext.isTargetActive() ? 1 : 0) && isNotNull(route.getNextPoint())) {
			return asBoolean(constants[0]);
		}

		if (isAtMost(Combat.getCurrentHealth(), constants[1])
				&& asBoolean(foodState.hasElapsed() ? 1 : 0)) {
			if (asBoolean(nextTileWalker.isMoveIssued() ? 1 : 0) && asBoolean(playerContext.isTargetActive() ? 1 : 0)) {
				return asBoolean(constants[0]);
			}

			// Prefer any item with the wanted action (except one excluded name), else look one up by name
			Item food = Inventory.getFirst(i -> isZero(i.getName().equals(strings[2]) ? 1 : 0) && asBoolean(i.hasAction(s -> strings[3].equals(s)) ? 1 : 0));
			if (isNull(food)) {
				food = Inventory.getFirst(strings[0]);
			}
			if (isNull(food)) {
				return stop();
			}

			food.interact(strings[1]);
			foodState.markStart();
			return asBoolean(constants[2]);
		}

		return asBoolean(constants[0]);
	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = (0x27 ^ 0xF) & ~(0xBF ^ 0x97);
		constants[1] = 65;
		constants[2] = 1;
		constants[3] = 0x2 ^ 0x0;
		constants[4] = 0x2 ^ 0x1;
		constants[5] = 4;
		constants[6] = 8;
	}

	private static void initStrings() {
		strings = new String[constants[5]];
		strings[0] = xorDecode("", "");
		strings[1] = decrypt("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decrypt("", "");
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

	private static boolean isAtMost(int a, int b) {
		return a <= b;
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

	private static String decryptDes(String b64, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] encryptedBytes = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean stop() {
		return asBoolean(constants[0]);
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

	@Inject
	public EatFoodTask(NpcTracker playerContext, PatrolRoute route,
					   TickTimer foodState, NextTileWalker nextTileWalker) {
		this.playerContext = playerContext;
		this.route = route;
		this.foodState = foodState;
		this.nextTileWalker = nextTileWalker;
	}
}
