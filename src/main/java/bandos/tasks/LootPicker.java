package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker
{

	public static final List<String> alchItemNames;
	private final NpcTracker areaChecker;
	private final SquireBandosConfig config;
	private static final HashMap<String, Integer> prices;
	// String table filled once in the static initializer
	private static String[] decodedStrings;
	private static int[] intConstants;

	static
	{
		initIntConstants();
		initStrings();
		alchItemNames = List.of(decodedStrings[intConstants[1]], decodedStrings[intConstants[3]],
				decodedStrings[intConstants[4]], decodedStrings[intConstants[5]], decodedStrings[intConstants[6]]);
		prices = new LootPrices();
	}

	@Inject
	public LootPicker(NpcTracker areaChecker, SquireBandosConfig config)
	{
		this.areaChecker = areaChecker;
		this.config = config;
	}

	private static String decryptDesNoKey(String encryptedBase64, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], keySpec);
			byte[] decryptedBytes = cipher
					.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encryptedBase64, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
			byte[] decryptedBytes = cipher
					.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String xorBase64, String xorKey)
	{
		xorBase64 = new String(
				Base64.getDecoder().decode(xorBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = xorKey.toCharArray();
		int keyIndex = intConstants[0];

		for (char c : xorBase64.toCharArray())
			sb.append((char) (c ^ keyChars[(keyIndex++) % keyChars.length]));

		return String.valueOf(sb);
	}

	private static void initStrings()
	{
		decodedStrings = new String[intConstants[7]];
		decodedStrings[intConstants[0]] = xorDecode("", "");
		decodedStrings[intConstants[1]] = decryptDesNoKey("", "");
		decodedStrings[intConstants[3]] = xorDecode("", "");
		decodedStrings[intConstants[4]] = decryptDes("", "");
		decodedStrings[intConstants[5]] = decryptDesNoKey("", "");
		decodedStrings[intConstants[6]] = decryptDesNoKey("", "");
	}

	private static void initIntConstants()
	{
		intConstants = new int[9];
		intConstants[0] = 0x2A ^ 0x2A;
		intConstants[1] = 0x52 ^ 0x53;
		intConstants[2] = ~0x2E ^ 0x2E;
		intConstants[3] = 0xC ^ 0xE;
		intConstants[4] = 0x13 ^ 0x10;
		intConstants[5] = 0xA ^ 0xE;
		intConstants[6] = 0xFE ^ 0x95 ^ (9 ^ 0x67);
		intConstants[7] = 0x43 ^ 0x45;
		intConstants[8] = 130 + 73 - 117 + 100 ^ 109 + 9 - 43 + 103;
	}

	// region Loot

	public Optional<Item> findCheapestInventoryItem()
	{
		return Inventory.getAll(item -> item.getName() != null && prices.containsKey(item.getName()))
				.stream()
				.filter(item -> !item.getName().equals(decodedStrings[intConstants[0]]))
				.min(Comparator.comparingInt(item -> prices.get(item.getName()) * item.getQuantity()));
	}

	public Optional<TileItem> findBestTileItem()
	{
		return TileItems.getAll(item -> areaChecker.isInArea(item.getWorldLocation()) && item.getName() != null &&
				prices.containsKey(item.getName())).stream()
				.filter(TileItem::isStackable)
				.filter(item -> Inventory.contains(item.getId()))
				.max(Comparator
						.comparingInt((TileItem item) -> item.getQuantity()
								* prices.getOrDefault(item.getName(), intConstants[2]))
						.thenComparingDouble(item -> -item.getWorldLocation()
								.distanceToHypotenuse(Players.getLocal().getWorldLocation())));
	}

	public Optional<TileItem> findBestLoot()
	{
		return TileItems.getAll(item -> areaChecker.isInArea(item.getWorldLocation()) && item.getName() != null &&
				prices.containsKey(item.getName())).stream()
				.filter(item -> !(!config.alch() && alchItemNames.contains(item.getName())))
				.max(Comparator
						.comparingInt((TileItem item) -> item.getQuantity()
								* prices.getOrDefault(item.getName(), intConstants[2]))
						.thenComparingDouble(item -> -item.getWorldLocation()
								.distanceToHypotenuse(Players.getLocal().getWorldLocation())));
	}

	public int getValue(TileItem item)
	{
		return prices.getOrDefault(item.getName(), intConstants[0]);
	}

	public boolean isLessValuable(Item firstItem, TileItem secondItem)
	{
		return prices.get(firstItem.getName()) * firstItem.getQuantity() <
				prices.get(secondItem.getName()) * secondItem.getQuantity();
	}
	// endregion
}
