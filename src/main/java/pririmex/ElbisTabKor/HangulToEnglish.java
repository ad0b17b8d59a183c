package pririmex.ElbisTabKor;

/**
 * Turns Hangul typed on the Korean 2-set keyboard into the Latin keys at the same places, so a
 * password typed in Korean mode still matches; other characters stay as they are.
 */
public class HangulToEnglish {
	private static final String[] CHO = { "r", "R", "s", "e", "E", "f", "a", "q", "Q", "t", "T", "d", "w", "W", "c", "z", "x", "v", "g" };
	private static final String[] JUNG = { "k", "o", "i", "O", "j", "p", "u", "P", "h", "hk", "ho", "hl", "y", "n", "nj", "np", "nl", "b", "m", "ml", "l" };
	private static final String[] JONG = { "", "r", "R", "rt", "s", "sw", "sg", "e", "f", "fr", "fa", "fq", "ft", "fx", "fv", "fg", "a", "q", "qt", "t", "T", "d", "w", "c", "z", "x", "v", "g" };
	// Compatibility jamo U+3131..U+314E, typed alone
	private static final String[] JAMO = { "r", "R", "rt", "s", "sw", "sg", "e", "E", "f", "fr", "fa", "fq", "ft", "fx", "fv", "fg", "a", "q", "Q", "qt", "t", "T", "d", "w", "W", "c", "z", "x", "v", "g" };

	public static String split(String text) {
		StringBuilder sb = new StringBuilder();
		for (char ch : text.toCharArray()) {
			// A syllable's code is cho*588 + jung*28 + jong, with 19×21×28 = 11172 blocks. For
			// example, U+D55C gives 10588, which is cho 18 "g", jung 0 "k", jong 4 "s", so the
			// result is "gks".
			if (ch >= 0xAC00 && ch <= 0xD7A3) {
				int code = ch - 0xAC00;
				sb.append(CHO[code / (21 * 28)]).append(JUNG[code % (21 * 28) / 28]).append(JONG[code % 28]);
			} else if (ch >= 0x3131 && ch <= 0x314E) {
				// The 30 consonant jamo map by offset into JAMO.
				sb.append(JAMO[ch - 0x3131]);
			} else if (ch >= 0x314F && ch <= 0x3163) {
				// The 21 vowel jamo follow JUNG's order.
				sb.append(JUNG[ch - 0x314F]);
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
