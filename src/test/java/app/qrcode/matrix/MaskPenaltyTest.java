/*
 * Scores small hand-built matrices with MaskPenalty's run, block, finder-pattern and balance
 * rules. Also checks the eight mask formulas at five points, and that a ninth pattern is refused.
 */
package app.qrcode.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MaskPenaltyTest {
  /**
   * One string per row and one digit per cell. The width comes from the first row, so the rows
   * should all have its length.
   */
  private static ByteMatrix rows(String... rows) {
    ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
    for (int y = 0; y < rows.length; y++) {
      for (int x = 0; x < rows[y].length(); x++) {
        matrix.set(x, y, rows[y].charAt(x) - '0');
      }
    }
    return matrix;
  }

  @Test
  public void penaltyRulesScoreRunsBlocksFinderPatternsAndBalance() {
    ByteMatrix runs = rows("111110", "000000");
    // Five 1s in a row score 3 and six 0s score 4, that is 3 plus 1 for each cell past five. The
    // two-cell columns are too short to score.
    assertEquals(3 + 4, MaskPenalty.runPenalty(runs));
    assertEquals(0, MaskPenalty.blockPenalty(runs));
    // Five dark cells of twelve is 41.7%, 8.3 points from 50. That is one whole 5-point step,
    // times 10, giving 10. The blank matrix below is 50 points off: ten steps, 100.
    assertEquals(10, MaskPenalty.balancePenalty(runs));

    ByteMatrix blank = new ByteMatrix(3, 3);
    blank.fill((byte) 0);
    // A blank 3x3 matrix holds four same-colored 2x2 blocks, at 3 points each.
    assertEquals(4 * 3, MaskPenalty.blockPenalty(blank));
    assertEquals(100, MaskPenalty.balancePenalty(blank));

    // The pattern 1011101 followed by four light cells scores 40, whether it lies along a row or
    // down a column.
    assertEquals(40, MaskPenalty.finderPatternPenalty(rows("10111010000")));
    assertEquals(40, MaskPenalty.finderPatternPenalty(rows("1", "0", "1", "1", "1", "0", "1", "0", "0", "0", "0")));
    // Here 1011101 starts at index 4, but it has neither four light cells before it (0001) nor
    // after it (1000), so it scores 0.
    assertEquals(0, MaskPenalty.finderPatternPenalty(rows("000110111011000")));
    // A cell of 1 prints as " 1", the cell of 2 prints as two spaces, and a newline ends the row.
    assertEquals(" 1  \n", rows("12").toString());
  }

  @Test
  public void maskPatternsFollowTheirFormulas() {
    int[][] points = {{1, 2}, {3, 1}, {2, 3}, {4, 5}, {0, 0}};
    // Each string gives one pattern's answers at the five points in order. For pattern 0, (x + y)
    // even, the sums 3, 4, 5, 9 and 0 give 01001.
    String[] expected = {"01001", "10001", "01001", "10011", "00001", "00101", "10111", "01001"};
    for (int pattern = 0; pattern < 8; pattern++) {
      StringBuilder bits = new StringBuilder();
      for (int[] point : points) {
        bits.append(MaskPenalty.isMasked(pattern, point[0], point[1]) ? '1' : '0');
      }
      assertEquals("pattern " + pattern, expected[pattern], bits.toString());
    }
    // Only patterns 0 to 7 exist, so 8 throws.
    assertThrows(IllegalArgumentException.class, () -> MaskPenalty.isMasked(8, 0, 0));
  }
}
