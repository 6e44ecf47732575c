/*
 * Builds a fixed map from item names to integer prices. A static initializer first fills intTable
 * with slot indexes and price values, then fills stringTable with names produced by one of three
 * decoders: a repeating-key XOR over Base64 text, and two Cipher-based decryptors. Because of
 * this, intTable must be ready before stringTable is built. Each new instance then puts 29
 * name/price pairs, looking up both the name and the price through intTable. The first four names
 * map to Integer.MAX_VALUE and the next three map to one less.
 */
package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Because it extends HashMap, callers read prices with get. If two decoded names are equal, the
 * later put wins. A name left null by a failed decrypt becomes the single null key.
 */
class LootPrices extends HashMap<String, Integer>
{

private static String[] stringTable;
private static int[] intTable;
static {
 // Order matters: initStringTable reads its array size, its slot indexes and the XOR start index
 // from intTable.
 initIntTable();
 initStringTable();
}

LootPrices()
{
	// Name slot intTable[0] is 0, and price intTable[1] is 0x7fffffff, which is Integer.MAX_VALUE.
	put(stringTable[intTable[0]], intTable[1]);
	put(stringTable[intTable[2]], intTable[1]);
	put(stringTable[intTable[3]], intTable[1]);
	put(stringTable[intTable[4]], intTable[1]);
	// Price intTable[6] is 0x7ffffffe, one below the top price, and is shared by this entry and
	// the next two.
	put(stringTable[intTable[5]], intTable[6]);
	put(stringTable[intTable[7]], intTable[6]);
	put(stringTable[intTable[8]], intTable[6]);
	// This entry's price is intTable[2], which is 1.
	put(stringTable[intTable[9]], intTable[2]);
	put(stringTable[intTable[10]], intTable[11]);
	put(stringTable[intTable[12]], intTable[13]);
	put(stringTable[intTable[14]], intTable[15]);
	put(stringTable[intTable[16]], intTable[17]);
	put(stringTable[intTable[18]], intTable[19]);
	put(stringTable[intTable[20]], intTable[21]);
	put(stringTable[intTable[22]], intTable[23]);
	put(stringTable[intTable[24]], intTable[23]);
	put(stringTable[intTable[25]], intTable[23]);
	put(stringTable[intTable[26]], intTable[23]);
	put(stringTable[intTable[27]], intTable[23]);
	put(stringTable[intTable[28]], intTable[29]);
	put(stringTable[intTable[30]], intTable[31]);
	put(stringTable[intTable[32]], intTable[33]);
	put(stringTable[intTable[34]], intTable[35]);
	put(stringTable[intTable[36]], intTable[37]);
	put(stringTable[intTable[38]], intTable[37]);
	put(stringTable[intTable[39]], intTable[40]);
	put(stringTable[intTable[41]], intTable[42]);
	put(stringTable[intTable[43]], intTable[44]);
	put(stringTable[intTable[45]], intTable[46]);
}
private static void initStringTable() {
// intTable[47] is 29, which gives one slot for each name index 0 through 28 used below.
stringTable = new String[intTable[47]];
stringTable[intTable[0]] = xorDecode("", "");
stringTable[intTable[2]] = desDecrypt("", "");
stringTable[intTable[3]] = desDecrypt("", "");
stringTable[intTable[4]] = cipherDecrypt("", "");
stringTable[intTable[5]] = xorDecode("", "");
stringTable[intTable[7]] = desDecrypt("", "");
stringTable[intTable[8]] = desDecrypt("", "");
stringTable[intTable[9]] = cipherDecrypt("", "");
stringTable[intTable[10]] = xorDecode("", "");
stringTable[intTable[12]] = cipherDecrypt("", "");
stringTable[intTable[14]] = cipherDecrypt("", "");
stringTable[intTable[16]] = cipherDecrypt("", "");
stringTable[intTable[18]] = cipherDecrypt("", "");
stringTable[intTable[20]] = xorDecode("", "");
stringTable[intTable[22]] = cipherDecrypt("", "");
stringTable[intTable[24]] = xorDecode("", "");
stringTable[intTable[25]] = cipherDecrypt("", "");
stringTable[intTable[26]] = desDecrypt("", "");
stringTable[intTable[27]] = xorDecode("", "");
stringTable[intTable[28]] = xorDecode("", "");
stringTable[intTable[30]] = xorDecode("", "");
stringTable[intTable[32]] = cipherDecrypt("", "");
stringTable[intTable[34]] = cipherDecrypt("", "");
stringTable[intTable[36]] = xorDecode("", "");
stringTable[intTable[38]] = desDecrypt("", "");
stringTable[intTable[39]] = xorDecode("", "");
stringTable[intTable[41]] = xorDecode("", "");
stringTable[intTable[43]] = xorDecode("", "");
stringTable[intTable[45]] = xorDecode("", "");
}
private static void initIntTable() {
intTable = new int[48];
// Zero ANDed with anything is 0, so this slot is 0.
intTable[0] = 0 & ((34 ^ 40) ^ ((72 ^ 84) << 1));
intTable[1] = 0x7fffffff;
intTable[2] = ("1".length()             );
// The compound assignment narrows the long back to int, so the slot goes from 0 to 2. Both
// decryptors pass this as the mode to Cipher.init, where 2 is Cipher.DECRYPT_MODE.
intTable[3] += 0x0000000000000002L;
intTable[4] = 3;
intTable[5] = 4;
intTable[6] = 0x7ffffffe;
intTable[7] = 5;
intTable[8] = 6;
intTable[9] = 7;
// The value 8 is also the DES key length in bytes used in desDecrypt.
intTable[10] = 8;
intTable[11] = 118000;
intTable[12] = 9;
intTable[13] = 99000;
intTable[14] = 10;
intTable[15] = 9999999;
intTable[16] = 11;
intTable[17] = 9999998;
intTable[18] = 12;
intTable[19] = 9999997;
intTable[20] = 13;
intTable[21] = 9999996;
intTable[22] = 14;
intTable[23] = 100000;
intTable[24] = 15;
intTable[25] = 16;
intTable[26] = 17;
intTable[27] = 18;
intTable[28] = 19;
intTable[29] = 117000;
intTable[30] = 20;
intTable[31] = 97000;
intTable[32] = 21;
intTable[33] = 96000;
intTable[34] = 22;
intTable[35] = 94000;
intTable[36] = 23;
intTable[37] = 93000;
intTable[38] = 24;
intTable[39] = 25;
intTable[40] = 8000;
intTable[41] = 26;
intTable[42] = 1000;
intTable[43] = 27;
intTable[44] = 1200;
intTable[45] = 28;
intTable[46] = 800;
intTable[47] = 29;
}
private static String xorDecode(String base64, String key) {
// The Base64 bytes are turned back into UTF-8 text first, so the XOR below works on chars, not raw
// bytes.
base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)),
StandardCharsets.UTF_8);
StringBuilder sb = new StringBuilder();
char[] ca = base64.toCharArray();
char[] kc = key.toCharArray();
// The key index starts at intTable[0], which is 0, and wraps with modulo. With a 3-char key, chars
// 0, 1, 2 and 3 use key chars 0, 1, 2 and 0.
int ki = intTable[0];
char[] cc = ca;
for (int i = 0, len = cc.length; i < len; i++) {
char c = cc[i];
sb.append((char) (c ^ kc[ki % kc.length]));
ki++;
}
return String.valueOf(sb);
}
private static String cipherDecrypt(String base64, String key) {
try {
// The secret key is a digest of the key text's UTF-8 bytes.
SecretKeySpec secretKey = new SecretKeySpec(
MessageDigest.getInstance("" ).digest(key.getBytes(StandardCharsets.UTF_8)),
 "" );
Cipher cipher = Cipher.getInstance("" );
cipher.init(intTable[3], secretKey);
return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))),
StandardCharsets.UTF_8);
}
catch (Exception ex) {
// Any failure, such as an unknown algorithm, a bad key, bad padding or bad Base64, is printed, and
// null is returned for the caller to store as the name.
ex.printStackTrace();
}
return null;
}
private static String desDecrypt(String base64, String key) {
try {
// The digest is cut or zero-padded to intTable[10], 8 bytes, the key size DES expects.
SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[10]),
"DES");
Cipher cipher = Cipher.getInstance("DES");
cipher.init(intTable[3], secretKey);
return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))),
StandardCharsets.UTF_8);
}
catch (Exception ex) {
ex.printStackTrace();
}
return null;
}
}
