package com.dalrolio.android.emobile.identicon;

/**
 * This interface allows pass interchangeable hash generators in to IdenticonGenerator.generate().
 */
public interface HashGeneratorInterface {
	/**
	 * Generate a hash.
	 * @param value A string from which to generate the hash.
	 * @return The hash as a bytes array.
	 */
	public byte[] generate(String value);
}
