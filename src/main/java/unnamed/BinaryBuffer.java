/*
 * Adds writes to BaseBuffer for a single byte, a byte range and each primitive number type, plus
 * writePosition.
 */
package unnamed;

public interface BinaryBuffer extends BaseBuffer {
    void put(byte value);

    void put(byte[] source, int offset, int length);

    void putDouble(double value);

    void putFloat(float value);

    void putInt(int value);

    void putLong(long value);

    void putShort(short value);

    int writePosition();

}
