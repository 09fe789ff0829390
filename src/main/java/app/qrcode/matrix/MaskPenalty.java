/*
 * Scores a ByteMatrix with four independent penalty rules and tests which cells a numbered mask
 * pattern flips. Each scorer reads the live cell array and returns a non-negative integer.
 */
package app.qrcode.matrix;

final class MaskPenalty {
  static int runPenalty(ByteMatrix matrix) {
    // Sums a row pass and a column pass, so each cell is scanned in both directions.
    return calcRunPenalty(matrix, true) + calcRunPenalty(matrix, false);
  }

  private static int calcRunPenalty(ByteMatrix matrix, boolean horizontal) {
    var max   = horizontal ? matrix.getHeight() : matrix.getWidth();
    var len   = horizontal ? matrix.getWidth()  : matrix.getHeight();
    var cells = matrix.getCells();
    var penalty = 0;

    for (int i = 0; i < max; i++) {
      var count = 0;
      // Starts at -1 so that the first cell of each line begins a run of length one.
      byte bit  = -1;

      for (int ii = 0; ii < len; ii++) {
        byte n = horizontal ? cells[i][ii] : cells[ii][i];

        if (n == bit) {
          count++;
          continue;
        }

        // A run of n equal cells scores 3 + (n - 5) once it reaches five cells; for example, seven
        // in a row scores 5.
        if (count >= 5) { penalty += 3 + (count - 5); }
        count = 1; // include current cell and reset the run count
        bit   = n;
      }

      // Scores the run that reaches the end of the line, which the loop above never closes.
      if (count >= 5) { penalty += 3 + (count - 5); }
    }

    return penalty;
  }

  /**
   * Returns true where the pattern's formula yields 0, and patterns outside 0 to 7 throw. For
   * pattern 1, row y = 2 gives 0, so every cell in that row is masked.
   */
  static boolean isMasked(int maskPattern, int x, int y) {
    int bit;

    switch (maskPattern) {
    case 0:
      bit = (y + x) & 0x1;
      break;

    case 1:
      bit = y & 0x1;
      break;

    case 2:
      bit = x % 3;
      break;

    case 3:
      bit = (y + x) % 3;
      break;

    case 4:
      bit = (y / 2 + x / 3) & 0x1;
      break;

    case 5:
      // x is overwritten with the product, so both terms below use y * x.
      x = y * x;
      bit = x % 3 + (x & 0x1);
      break;

    case 6:
      x = y * x;
      bit = (x % 3 + (x & 0x1)) & 0x1;
      break;

    case 7:
      bit = ((y * x % 3) + ((y + x) & 0x1)) & 0x1;
      break;

    default:
      throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }

    return bit == 0;
  }

  private static boolean isClearRange(byte[] array, int from, int toExclusive) {
    for (int i = from; i < toExclusive; i++) {
      if (i >= 0 && i < array.length && array[i] == 1) { return false; }
    }

    return true;
  }

  private static boolean isClearColumn(byte[][] cols, int col, int from, int toExclusive) {
    for (int i = from; i < toExclusive; i++) {
      if (i >= 0 && i < cols.length && cols[i][col] == 1) { return false; }
    }

    return true;
  }

  static int blockPenalty(ByteMatrix matrix) {
    var cells  = matrix.getCells();
    var width  = matrix.getWidth();
    var height = matrix.getHeight();
    var count  = 0;

    // Every 2x2 square of equal values counts, and overlapping squares count separately, so a 3x3
    // block of one value gives 4 squares and 12 points.
    for (int y = 0; y < height - 1; y++) {
      for (int x = 0; x < width - 1; x++) {
        var bit = cells[y][x];

        if (bit == cells[y][x + 1] && bit == cells[y + 1][x] && bit == cells[y + 1][x + 1]) {
          count++;
        }
      }
    }

    return count * 3;
  }

  static int finderPatternPenalty(ByteMatrix matrix) {
    var cells  = matrix.getCells();
    var width  = matrix.getWidth();
    var height = matrix.getHeight();
    var count  = 0;

    for (int i = 0; i < height; i++) {
      for (int ii = 0; ii < width; ii++) {
        // Looks for 1011101 along the row and down the column from each cell. Indices outside the
        // matrix count as clear, so a pattern at an edge still matches.
        if (ii + 6 < width) {
          var row = cells[i];
          if (row[ii] == 1     && row[ii + 1] == 0 && row[ii + 2] == 1 &&
              row[ii + 3] == 1 && row[ii + 4] == 1 && row[ii + 5] == 0 && row[ii + 6] == 1 &&
              (isClearRange(row, ii - 4, ii) || isClearRange(row, ii + 7, ii + 11))) {
            count++;
          }
        }

        if (i + 6 < height) {
          if (cells[i][ii] == 1     && cells[i + 1][ii] == 0 && cells[i + 2][ii] == 1 &&
              cells[i + 3][ii] == 1 && cells[i + 4][ii] == 1 && cells[i + 5][ii] == 0 && cells[i + 6][ii] == 1 &&
              (isClearColumn(cells, ii, i - 4, i) || isClearColumn(cells, ii, i + 7, i + 11))) {
            count++;
          }
        }
      }
    }

    return count * 40;
  }

  static int balancePenalty(ByteMatrix matrix) {
    var cells  = matrix.getCells();
    var width  = matrix.getWidth();
    var height = matrix.getHeight();
    var count  = 0;

    for (var row : cells) {
      for (int i = 0; i < width; i++) {
        if (row[i] == 1) { count++; }
      }
    }

    // Turns the share of ones into 10-point steps away from half: a 21x21 matrix with 250 ones
    // gives 500 - 441 = 59, then 590 / 441 = 1, so the penalty is 10.
    count = count * 2 - (height * width);
    return Math.abs(count) * 10 / (height * width) * 10;
  }
}
