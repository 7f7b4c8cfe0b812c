package com.dalrolio.android.emobile.identicon;

import java.security.MessageDigest;

/**
 * Hash generator backed by {@link MessageDigest} with the given algorithm name.
 */
public class MessageDigestHashGenerator implements HashGeneratorInterface {
	public MessageDigest md;

	public MessageDigestHashGenerator(String algorithm) {
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (Exception exception) {
			System.err.println("Error setting algorithim: " + algorithm);
		}
	}

	@Override
	public byte[] generate(String value) {
		// digest() resets md after each call, so one instance can hash successive values, though
		// not from concurrent threads.
		return md.digest(value.getBytes());
	}
}
