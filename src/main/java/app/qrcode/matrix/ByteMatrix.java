/*
 * Grid of bytes stored row by row, so every access indexes [y][x]. Cells usually hold 0 or 1, and
 * toString shows any other value as a blank.
 */
package app.qrcode.matrix;

public final class ByteMatrix {

  private final byte[][] cells;
  private final int width;
  private final int height;

  public ByteMatrix(int width, int height) {
    this.cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return this.cells[y][x];
  }

  public void fill(byte n) {
    for (int y = 0; y < this.height; y++) {
      for (int x = 0; x < this.width; x++) {
        this.cells[y][x] = n;
      }
    }
  }

  /**
   * The int is cast to byte, so values above 127 wrap; for example, 255 is stored as -1.
   */
  public void set(int x, int y, int n) {
    this.cells[y][x] = (byte) n;
  }

  public void set(int x, int y, boolean bool) {
    this.cells[y][x] = (byte) (bool ? 1 : 0);
  }

  /**
   * Returns the live array, not a copy, so writes through it change this matrix; MaskPenalty reads
   * cells through it directly.
   */
  public byte[][] getCells() {
    return this.cells;
  }

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  @Override
  public String toString() {
    var result = new StringBuilder(this.width * 2 * this.height + 2);
    byte c;

    for (int y = 0; y < this.height; y++) {
      for (int x = 0; x < this.width; x++) {
        c = this.get(x, y);
        switch (c) {
        case 0:
          result.append(" 0"); break;
        case 1:
          result.append(" 1"); break;
        default:
          result.append("  ");
        }
      }
      result.append('\n');
    }

    return result.toString();
  }
}
