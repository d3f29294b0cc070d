/*
 * Standard Base64 using the A-Z, a-z, 0-9, '+', '/' alphabet with '=' padding, built on two lookup
 * tables filled once in a static block. encode splits input into 3-byte groups and writes 4
 * characters each. It pads a trailing 1 or 2 bytes with "==" or "=". decode strips whitespace and
 * requires a multiple of 4 characters. It accepts padding only in the last group and returns null
 * on any invalid input.
 */
package util.security;

/**
 * Base64 转换工具类
 * Base64 Util class
 *
 */
public final class Base64 {

	/**
	 * 编码表长度
	 */
	public static final int ENCODE_TABLE_LENGTH = 64;
	/**
	 * 解码表长度
	 */
	public static final int DECODE_TABLE_LENGTH = 128;
	/**
	 * 补码字符
	 */
	public static char PAD_CHAR = '=';

	/**
	 * 解码表
	 */
	public static byte[] DECODE_TABLE = new byte[DECODE_TABLE_LENGTH];
	/**
	 * 编码表
	 */
	public static char[] ENCODE_TABLE = new char[ENCODE_TABLE_LENGTH];

	/**
	 * 每组位数，3个字节转换为4个编码字符
	 */
	public static final int BITS_PER_GROUP = 24;

	/**
	 * BYTE 占8位
	 */
	public static final int BITS_PER_BYTE = 8;

	/**
	 * SHIFT 16
	 */
	public static final int SHIFT_16 = 16;

	/**
	 * 每组4个编码字符
	 */
	public static final int CHARS_PER_GROUP = 4;

	/**
	 * 负数掩码
	 */
	public static final int NEGATIVE_BYTE_MASK = 0xFFFFFF80;

	static {
		// 初始化解码表
		for (int i = 0; i < DECODE_TABLE_LENGTH; ++i) {
			// -1 marks every char outside the alphabet; isBase64Char depends on this, and the
			// table covers only codes 0 to 127.
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			// Digits map to 52 through 61, since ENCODE_TABLE_LENGTH - 12 is 52.
			DECODE_TABLE[i] = (byte) (i - '0' + ENCODE_TABLE_LENGTH - 12);
		}

		DECODE_TABLE['+'] = ENCODE_TABLE_LENGTH - 2;
		DECODE_TABLE['/'] = ENCODE_TABLE_LENGTH - 1;

		// 初始化编码表

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 将字节数组编码为Base64的字符串
	 * @param raw 输入的字节数组
	 * @return 编码之后的字符串
	 */
	public static String encode(byte[] raw) {
		if (null == raw) {
			return null;
		}
		StringBuilder encoded = new StringBuilder();
		int rawLength = raw.length * BITS_PER_BYTE;

		if (rawLength == 0) {
			return "";
		}

		// Leftover bits decide the padding: 4 bytes give 32 bits, 8 left over, pad (24-8)/8 = 2; 5
		// bytes give 40 bits, 16 left over, pad 1.
		int trailingBits = rawLength % BITS_PER_GROUP;
		int temp;
		int pad = 0;
		if (trailingBits != 0) {
			pad = (BITS_PER_GROUP - trailingBits) / BITS_PER_BYTE;
		}
		// From here rawLength holds the count of complete 3-byte groups rather than bits.
		rawLength = rawLength / BITS_PER_GROUP;

		// Four chars per full group plus one padded group when bytes are left over, so 4 input
		// bytes make 8 chars.
		int encodedLength = (rawLength * CHARS_PER_GROUP);

		if (trailingBits != 0) {
			encodedLength += CHARS_PER_GROUP;
		}

		encoded.setLength(encodedLength);
		int in = 0;
		int index = 0;

		for (int i = 0; i < rawLength; i++) {
			// Java bytes are signed, so a right shift of a negative byte fills with ones; the
			// conditional XOR below clears those bits.
			int b = raw[in++];
			int n1 = raw[in++];
			int n = raw[in++];
			byte b0 = (byte) (n1 & 0x0f);
			byte b1 = (byte) (b & 0x3);
			// For b = -1 (0xFF), b >> 2 is all ones, ^ 0xc0 clears bits 6 and 7, and the byte cast
			// leaves 0x3F = 63, the same as an unsigned shift.
			byte b2 = (byte) ((b & 0xffffff80) == 0 ? b >> 2
					: ((b) >> 2) ^ 0xc0);
			byte b3 = (byte) ((n1 & 0xffffff80) == 0 ? n1 >> 4
					: ((n1) >> 4) ^ 0xf0);
			byte b4 = (byte) ((n & 0xffffff80) == 0 ? n >> 6
					: ((n) >> 6) ^ 0xfc);
			// Tracing "Man" (0x4D, 0x61, 0x6E): b2 = 19 gives 'T', 1<<4|6 = 22 gives 'W', 1<<2|1 =
			// 5 gives 'F', and 0x6E & 0x3f = 46 gives 'u', so the result is "TWFu".
			encoded.setCharAt(index++, ENCODE_TABLE[b2]);
			encoded.setCharAt(index++, ENCODE_TABLE[b1 << 4 | b3]);
			encoded.setCharAt(index++, ENCODE_TABLE[b0 << 2 | b4]);
			encoded.setCharAt(index++, ENCODE_TABLE[n & 0x3f]);
		}

		// Pad and encode last bits if source isn't even 24 bits.
		if (pad == 2) {
			// One leftover byte: "M" gives b2 = 19 ('T') and (0x4D & 3) << 4 = 16 ('Q'), then two
			// pads, so "TQ==".
			temp = raw[in];
			int b1 = temp & 0x3;
			int b2 = (byte) ((temp & 0xffffff80) == 0 ? temp >> 2
					: ((temp) >> 2) ^ 0xc0);
			encoded.setCharAt(index++, ENCODE_TABLE[b2]);
			encoded.setCharAt(index++, ENCODE_TABLE[b1 << 4]);
			encoded.setCharAt(index++, PAD_CHAR);
			encoded.setCharAt(index++, PAD_CHAR);
		} else if (pad == 1) {
			// Two leftover bytes: "Ma" gives 'T', then 6|1<<4 = 22 ('W'), then (0x61 & 0x0f) << 2
			// = 4 ('E'), then one pad, so "TWE=".
			int n = raw[in++];
			int n1 = raw[in];
			int b = n1 & 0x0f;
			byte b1 = (byte) (n & 0x3);
			byte b2 = (byte) ((n & 0xffffff80) == 0 ? n >> 2
					: ((n) >> 2) ^ 0xc0);
			byte b3 = (byte) ((n1 & 0xffffff80) == 0 ? n1 >> 4
					: ((n1) >> 4) ^ 0xf0);
			encoded.setCharAt(index++, ENCODE_TABLE[b2]);
			encoded.setCharAt(index++, ENCODE_TABLE[b3 | b1 << 4]);
			encoded.setCharAt(index++, ENCODE_TABLE[b << 2]);
			encoded.setCharAt(index++, PAD_CHAR);
		}

		return new String(encoded);
	}

	/**
	 * 将输入的字符串按Base64解码, 解码结果为字节数组
	 *
	 * @param encoded 输入的字符串
	 * @return 解码结果字节数组, 解码过程中出现错误为null
	 */
	public static byte[] decode(String encoded) {
		if (null == encoded) {
			return null;
		}

		// toCharArray gives a separate array, so removeWhitespace compacts that array and leaves
		// the string untouched.
		char[] base64Data = encoded.toCharArray();
		// 移除空白字符
		int len = removeWhitespace(base64Data);

		// Length is checked after whitespace removal, so "TQ=" returns null while "TQ==\n" passes.
		if (len % CHARS_PER_GROUP != 0) {
			// 数据长度有问题直接退出
			return null;
		}

		int numberQuadruple = (len / CHARS_PER_GROUP);

		// Empty or all-whitespace input decodes to an empty array rather than null.
		if (numberQuadruple == 0) {
			return new byte[0];
		}

		// Three bytes per group is the upper bound; padded endings copy into a shorter array
		// below.
		int encodedLength = numberQuadruple * 3;
		byte b0;
		byte b1;
		byte b2;
		byte b3;

		byte[] decoded = new byte[encodedLength];
		int encodedIndex = 0;
		int dataIndex = 0;

		{
			// decode all but the last quadruple
			for (int i = 0; i < numberQuadruple - 1; i++) {
				if (!isBase64Char(base64Data[dataIndex])
						|| !isBase64Char(base64Data[dataIndex + 1])
						|| !isBase64Char(base64Data[dataIndex + 2])
						|| !isBase64Char(base64Data[dataIndex + 3])) {
					// Error decoding data, not in base 64 table!
					return null;
				}

				b0 = DECODE_TABLE[base64Data[dataIndex++]];
				b1 = DECODE_TABLE[base64Data[dataIndex++]];
				b2 = DECODE_TABLE[base64Data[dataIndex++]];
				b3 = DECODE_TABLE[base64Data[dataIndex++]];
				// Rebuilds the 24 bits: 6 from b0, 6 from b1 split 2 then 4, 6 from b2 split 4
				// then 2, and 6 from b3.
				decoded[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
				decoded[encodedIndex++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2) & 0xf);
				decoded[encodedIndex++] = (byte) (b2 << 6 | b3);
			}
		}

		// process last quadruple

		if (!isBase64Char(base64Data[dataIndex])
				|| !isBase64Char(base64Data[dataIndex + 1])) {
			// Error decoding padded base64 data, "
			// + "not in base 64 table
			return null;
		}

		b0 = DECODE_TABLE[base64Data[dataIndex++]];
		b1 = DECODE_TABLE[base64Data[dataIndex++]];

		char n1 = base64Data[dataIndex++];
		char n2 = base64Data[dataIndex];

		// With no padding the full decoded array is returned, exactly 3 bytes per group.
		if (isBase64Char(n1) && isBase64Char(n2)) {
			b2 = DECODE_TABLE[n1];
			b3 = DECODE_TABLE[n2];
			decoded[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
			decoded[encodedIndex++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2) & 0xf);
			decoded[encodedIndex++] = (byte) (b3 | b2 << 6);

			return decoded;
		} else if (isPadChar(n1) && isPadChar(n2)) {
			// "==" means one byte; the low 4 bits of b1 must be zero. "TQ==" gives b1 = 16 and
			// decodes to 0x4D, while "TR==" gives b1 = 17 and returns null.
			if ((b1 & 0xf) != 0) {
				return null;
			}
			byte[] tmp = new byte[encodedIndex + 1];

			System.arraycopy(decoded, 0, tmp, 0, encodedIndex);
			tmp[encodedIndex] = (byte) (b0 << 2 | b1 >> 4);

			return tmp;
		} else if (isBase64Char(n1) && isPadChar(n2)) {
			b2 = DECODE_TABLE[n1];
			// A single '=' means two bytes, and the low 2 bits of b2 must be zero, so "TWE=" is
			// accepted (b2 = 4).
			if ((b2 & 0x3) != 0) {
				return null;
			}

			byte[] tmp = new byte[encodedIndex + 2];

			System.arraycopy(decoded, 0, tmp, 0, encodedIndex);
			tmp[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
			tmp[encodedIndex] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2) & 0xf);

			return tmp;
		} else {
			// Any other ending, such as "=" followed by an alphabet char, returns null.
			return null;
		}
	}

	/**
	 * 判断字符是否属于Base64编码表
	 *
	 * @param c 输入字符
	 * @return 是否属于, true：在编码表中；false：不在编码表中
	 */
	public static boolean isBase64Char(char c) {
		// The length test comes first, so non-ASCII chars never index past the 128-entry table.
		return ((c < DECODE_TABLE_LENGTH) && (DECODE_TABLE[c] != -1));
	}

	/**
	 * 判断字符是否为补码
	 *
	 * @param c 输入字符
	 * @return 是否为补码, true：是补码；false：不是补码
	 */
	public static boolean isPadChar(char c) {
		return (c == PAD_CHAR);
	}

	/**
	 * 判断字符是否为空白字符
	 *
	 * @param c 输入字符
	 * @return 是否为空白字符, true：属于空白字符; false：不是空白
	 */
	public static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}

	/**
	 * 移除字符数组中的空白字符
	 *
	 * @param chars 字符数组
	 * @return 删除空白后的字符个数
	 */
	public static int removeWhitespace(char[] chars) {
		// Compacts in place by moving kept chars forward; entries at and after the returned count
		// are left over and must be ignored.
		if (chars == null) {
			return 0;
		}

		int index = 0;
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			if (!isWhitespace(chars[i])) {
				chars[index++] = chars[i];
			}
		}

		return index;
	}
}
