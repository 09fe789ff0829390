/*
 * Holds two byte arrays given at construction and returns the same references through its getters.
 */
package app.qrcode.matrix;

final class ByteArrayPair {
  private final byte[] first;
  private final byte[] second;
  ByteArrayPair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
  public byte[] getFirst() { return this.first; }
  public byte[] getSecond() { return this.second; }
}
