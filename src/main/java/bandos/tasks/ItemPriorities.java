package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A map from an item name to its priority. Both tables come from static initialisation, before any
 * instance exists.
 */
class ItemPriorities extends HashMap<String, Integer>
{

	final PriorityItemPicker source;
	private static int[] intConstants;
	// String table filled once in the static initializer
	private static String[] decodedStrings;

	/**
	 * The order matters: initStrings reads the table size and indices from intConstants.
	 */
	static
	{
		initIntConstants();
		initStrings();
	}

	/**
	 * Returns null after printing the stack trace when decryption fails.
	 */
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

	/**
	 * The digest is cut to intConstants[14] bytes before it becomes a DES key. Returns null on any
	 * failure.
	 */
	private static String decryptDes(String encryptedBase64, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[14]), "DES");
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

	/**
	 * Decodes Base64 as UTF-8, then XORs each char with the key repeated. With a 3-char key, the
	 * fourth char uses key char 0 again.
	 */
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

	/**
	 * HashMap.put replaces on a duplicate name, so of two equal names only the later priority
	 * stays.
	 */
	ItemPriorities(PriorityItemPicker source)
	{
		this.source = source;

		put(decodedStrings[intConstants[0]], intConstants[1]);
		put(decodedStrings[intConstants[2]], intConstants[1]);
		put(decodedStrings[intConstants[3]], intConstants[1]);
		put(decodedStrings[intConstants[4]], intConstants[5]);
		put(decodedStrings[intConstants[6]], intConstants[7]);
		put(decodedStrings[intConstants[8]], intConstants[9]);
		put(decodedStrings[intConstants[10]], intConstants[11]);
		put(decodedStrings[intConstants[12]], intConstants[13]);
		// A name that failed to decrypt is null, and HashMap keeps one null key, so such entries
		// overwrite each other.
		put(decodedStrings[intConstants[14]], intConstants[14]);
		put(decodedStrings[intConstants[15]], intConstants[14]);
	}

	private static void initStrings()
	{
		// Indices not set below stay null.
		decodedStrings = new String[intConstants[16]];
		decodedStrings[intConstants[0]] = decryptDesNoKey("", "");
		decodedStrings[intConstants[2]] = decryptDes("", "");
		decodedStrings[intConstants[3]] = xorDecode("", "");
		decodedStrings[intConstants[4]] = decryptDes("", "");
		decodedStrings[intConstants[6]] = xorDecode("", "");
		decodedStrings[intConstants[8]] = decryptDes("", "");
		decodedStrings[intConstants[10]] = decryptDesNoKey("", "");
		decodedStrings[intConstants[12]] = decryptDesNoKey("", "");
		decodedStrings[intConstants[14]] = decryptDes("", "");
		decodedStrings[intConstants[15]] = xorDecode("", "");
	}

	private static void initIntConstants()
	{
		intConstants = new int[17];
		intConstants[0] = 0x40 ^ 0x40;
		intConstants[1] = 0x24 ^ 0x22 ^ (0x80 ^ 0x90);
		intConstants[2] = 0x5A ^ 0x5B;
		intConstants[3] = 0x5C ^ 0x5E;
		intConstants[4] = 0xEE ^ 0xED;
		intConstants[5] = 0x85 ^ 0x91;
		intConstants[6] = 101 + 115 - 151 + 96 ^ 164 + 31 - 125 + 95;
		intConstants[7] = 0x3D ^ 0x2F;
		intConstants[8] = 0x6C ^ 0x69;
		intConstants[9] = 0xD2 ^ 0xC2;
		intConstants[10] = 0x68 ^ 0x6E;
		intConstants[11] = 69 + 17 - 68 + 129 ^ 50 + 85 - 84 + 106;
		intConstants[12] = 0x73 ^ 0x52 ^ (0x86 ^ 0xA0);
		intConstants[13] = 0x98 ^ 0x93;
		intConstants[14] = 62 + 97 - 151 + 174 ^ 37 + 40 - -22 + 91;
		intConstants[15] = 0x2E ^ 0x27;
		intConstants[16] = 0x69 ^ 0x63;
	}
}
