package com.dalrolio.android.emobile.identicon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class IdenticonGenerator {
	public static int width = 5, height = 5;

	/**
	 * Generate a byte array of a PNG identicon
	 * @param identifier The way you want to identify whatever identifies your item, such as the unique name of a chat user
	 * @return The PNG-encoded identicon as a byte array
	 */
	public static byte[] generateIdenticonBytes(String identifier) {
		HashGeneratorInterface hashGenerator = new MessageDigestHashGenerator("MD5");
		int scaledSize = 400;
		Bitmap original = generate(identifier, hashGenerator);
		// Unfiltered scaling keeps hard cell edges; 400/12 is not whole, so pixels come out 33 or
		// 34 wide.
		Bitmap finalBitmap = Bitmap.createScaledBitmap(original, scaledSize, scaledSize, false);
		// convert to byte array
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 20 has no effect.
		finalBitmap.compress(Bitmap.CompressFormat.PNG, 20, byteArrayOutputStream);

		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Generate a mirrored 5x5 pixelated graphic based on given value upon it's hash.
	 * @param value The given text, such as userId.
	 * @param hashGenerator Allows to choose which algorithm.
	 * @return The resulting bitmap.
	 */
	public static Bitmap generate(String value, HashGeneratorInterface hashGenerator) {
		byte[] hash = hashGenerator.generate(value);
		Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		// Use bytes from generated hash.
		// Build color and canvas.
		int red = hash[0] & 0xFF;
		// Bytes 0 to 2 supply both the colour and the shape columns, so the hash must be at least
		// 3 bytes long.
		int green = hash[1] & 0xFF;
		int blue = hash[2] & 0xFF;

		int backgroundColor = Color.parseColor("#f0f0f0");
		int mainColor = Color.argb(255, red, green, blue);

		// Create shape and invert symmetrically.
		for (int x = 0; x < width; x++) {
			// Mirrors columns around the middle: x 0..4 read hash bytes 0,1,2,1,0. The literals 3
			// and 4 assume width 5.
			int i = x < 3 ? x : 4 -x;
			for (int y = 0; y < height; y++) {
				// Determine foreground and background.
				boolean isForeground = (hash[i] >> y & 1) == 1;
				int color = isForeground ? mainColor : backgroundColor;
				// Set pixel color.
				icon.setPixel(x, y, color);
			}
		}

		Bitmap icon2 = Bitmap.createBitmap(12, 12, icon.getConfig());
		Canvas canvas = new Canvas(icon2);
		canvas.drawColor(backgroundColor);
		// Each cell becomes a 2x2 block; drawn at offset 1 on the 12x12 canvas, this leaves a
		// one-pixel background border.
		Bitmap icon3 = Bitmap.createScaledBitmap(icon, 10, 10, false);
		canvas.drawBitmap(icon3, 1, 1, null);

		return icon2;
	}
}
