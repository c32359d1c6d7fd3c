/*
 * Builds a new padded SEED cipher for every call, so the two public methods share no cipher state.
 * Base64 wraps the ciphertext on the way out and is undone first on the way in.
 */
package com.dpc.coffeetalk.util;

import com.zennemex.prepare.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SEED (128 bit block, ECB, PKCS7 padding) with Constants.SEED_KEY, carried as Base64 text. This is
 * the encoding the web service uses for every "enc" value. A null value, or text that does not
 * decrypt, gives null.
 */
public class SeedUtil {

	private static byte[] key() {
		// SEED takes a 16 byte key: the configured key is cut or zero padded to that length.
		return Arrays.copyOf(Constants.SEED_KEY.getBytes(StandardCharsets.UTF_8), 16);
	}

	/**
	 * The output buffer is sized by getOutputSize, filled by processBytes and doFinal, then
	 * trimmed to the bytes actually written. Decryption needs that trim because doFinal strips the
	 * padding and leaves the buffer longer than the result. Encryption always pads: 5 input bytes
	 * give 16, and 16 give 32.
	 */
	private static byte[] run(boolean encrypt, byte[] input) throws InvalidCipherTextException {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine(), new PKCS7Padding());
		cipher.init(encrypt, new KeyParameter(key()));
		byte[] output = new byte[cipher.getOutputSize(input.length)];
		int length = cipher.processBytes(input, 0, input.length, output, 0);
		length += cipher.doFinal(output, length);
		return Arrays.copyOf(output, length);
	}

	public static String seedEncrypt(String plain) {
		if (plain == null)
			return null;
		try {
			// Base64 output is pure ASCII, hence the US-ASCII conversion.
			return new String(Base64.encodeBase64(run(true, plain.getBytes(StandardCharsets.UTF_8))), StandardCharsets.US_ASCII);
		} catch (InvalidCipherTextException e) {
			return null;
		}
	}

	public static String seedDecrypt(String encrypted) {
		if (encrypted == null)
			return null;
		try {
			return new String(run(false, Base64.decodeBase64(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
