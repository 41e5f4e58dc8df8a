/*
 * Computes one- and two-dimensional discrete Fourier transforms scaled by 1/sqrt(n), reading
 * precomputed cosine and sine tables indexed by transform size. dft is the direct quadratic sum,
 * and fft splits samples into even and odd halves recursively until it reaches size 2 or an odd
 * size, which goes to dft. The 2D methods transform every row, transpose, transform every former
 * column as a row, then transpose back into the caller's arrays. inverseFft reuses fft by negating
 * imaginary parts before and after.
 */
package unnamed;

public class FFT {

  /**
   * Largest supported sample count: a sampleCount above 1024 indexes past the table rows and
   * throws ArrayIndexOutOfBoundsException.
   */
  public static final int SIZE = 1 << 10;
  /**
   * Row i holds cos(2*pi*j/i) for j from 0 to SIZE-1, so row 4 starts about 1, 0, -1, 0; row 0
   * stays all zeros.
   */
  static double[][] COS_TABLE = new double[SIZE + 1][SIZE];
  static double[][] SIN_TABLE = new double[SIZE + 1][SIZE];
  static double SQRT2 = Math.sqrt(2);

  static {
    // Starting at 1 avoids dividing by zero for row 0. Entries with j at or above i are never
    // read, because callers keep the column below the row's size.
    for (int i = 1; i <= SIZE; i++) {
      double angleStep = 2 * Math.PI / i;
      for (int j = 0; j < SIZE; j++) {
        COS_TABLE[i][j] = Math.cos(angleStep * j);
        SIN_TABLE[i][j] = Math.sin(angleStep * j);
      }
    }
  }

  /**
   * Width and height must each be at most SIZE, and the result lands in transformReal[y][x]. Only
   * outer lengths are checked here; dft and transpose check the row lengths.
   */
  public static void dft2d(int width, int height, double[][] sourceReal, double[][] sourceImaginary, double[][] transformReal, double[][] transformImaginary) {
    if (sourceReal.length < height
        || sourceImaginary.length < height
        || transformReal.length < height
        || transformImaginary.length < height)
      throw new RuntimeException("Error in FFT");
    double[][] halfTransformedReal = new double[height][width];
    double[][] halfTransformedImaginary = new double[height][width];
    //transposed
    double[][] transposedImaginaryTransform = new double[width][height];
    double[][] transposedRealTransform = new double[width][height];
    double[][] fullTransformReal = new double[width][height];
    double[][] fullTransformImaginary = new double[width][height];
    for (int y = 0; y < height; y++) {
      dft(width, sourceReal[y], sourceImaginary[y], halfTransformedReal[y], halfTransformedImaginary[y]);
    }
    // Makes each column a contiguous row, so the one-dimensional dft can run along the height.
    transpose(width, height, halfTransformedReal, transposedRealTransform);
    transpose(width, height, halfTransformedImaginary, transposedImaginaryTransform);
    for (int x = 0; x < width; x++) {
      dft(height, transposedRealTransform[x], transposedImaginaryTransform[x], fullTransformReal[x], fullTransformImaginary[x]);
    }
    // The column results are width rows of height values; transposing back restores the caller's
    // height-by-width layout.
    transpose(height, width, fullTransformReal, transformReal);
    transpose(height, width, fullTransformImaginary, transformImaginary);
  }

  /**
   * Direct discrete Fourier transform of the first sampleCount values, scaled by 1/sqrt(sampleCount).
   * The source arrays are not changed.
   */
  public static void dft(int sampleCount, double[] sourceReal, double[] sourceImaginary, double[] transformReal, double[] transformImaginary) {
    if (transformReal.length < sampleCount || sourceReal.length < sampleCount
        || sourceImaginary.length < sampleCount || transformImaginary.length < sampleCount) throw new RuntimeException("Error in FFT");
    // Uses the positive exponent, X[n] = sum of x[k]*e^(+2*pi*i*k*n/N). The transform arrays must
    // be distinct from the source arrays, because every later n still reads all source[k].
    for (int n = 0; n < sampleCount; n++) {
      // Reset first, because the loop accumulates with += and the output may hold old values.
      transformReal[n] = 0.0;
      transformImaginary[n] = 0.0;
      for (int k = 0; k < sampleCount; k++) {
        // k*n % sampleCount keeps the angle index inside the row; for N=4, k=3, n=2 it gives 6 % 4
        // = 2, so cos is -1.
        transformReal[n] += sourceReal[k] * COS_TABLE[sampleCount][k * n % sampleCount] - sourceImaginary[k] * SIN_TABLE[sampleCount][k * n % sampleCount];
        transformImaginary[n] += sourceReal[k] * SIN_TABLE[sampleCount][k * n % sampleCount] + sourceImaginary[k] * COS_TABLE[sampleCount][k * n % sampleCount];
      }
      // Dividing by sqrt(N) keeps the transform unitary; for N=4 each sum is halved.
      transformReal[n] /= Math.sqrt(sampleCount);
      transformImaginary[n] /= Math.sqrt(sampleCount);
    }
  }

  public static void fft2d(int width, int height, double[][] sourceReal, double[][] sourceImaginary, double[][] transformReal, double[][] transformImaginary) {
    if (sourceReal.length < height
        || sourceImaginary.length < height
        || transformReal.length < height
        || transformImaginary.length < height)
      throw new RuntimeException("Error in FFT");
    double[][] halfTransformedReal = new double[height][width];
    double[][] halfTransformedImaginary = new double[height][width];
    //transposed
    double[][] transposedImaginaryTransform = new double[width][height];
    double[][] transposedRealTransform = new double[width][height];
    double[][] fullTransformReal = new double[width][height];
    double[][] fullTransformImaginary = new double[width][height];
    for (int y = 0; y < height; y++) {
      fft(width, sourceReal[y], sourceImaginary[y], halfTransformedReal[y], halfTransformedImaginary[y]);
    }
    transpose(width, height, halfTransformedReal, transposedRealTransform);
    transpose(width, height, halfTransformedImaginary, transposedImaginaryTransform);
    for (int x = 0; x < width; x++) {
      fft(height, transposedRealTransform[x], transposedImaginaryTransform[x], fullTransformReal[x], fullTransformImaginary[x]);
    }
    transpose(height, width, fullTransformReal, transformReal);
    transpose(height, width, fullTransformImaginary, transformImaginary);
  }

  /**
   * Recursive fast Fourier transform of the first sampleCount values, scaled by 1/sqrt(sampleCount);
   * odd sizes fall back to the direct transform. The source arrays are not changed.
   */
  public static void fft(int sampleCount, double[] sourceReal, double[] sourceImaginary, double[] transformReal, double[] transformImaginary) {
    if (transformReal.length < sampleCount || sourceReal.length < sampleCount
        || sourceImaginary.length < sampleCount || transformImaginary.length < sampleCount) throw new RuntimeException("Error in FFT");
    // Odd sizes, including 1, use the direct sum, so 12 splits to 6 and then to two size-3 dft
    // calls. A size of 0 takes the split branch with empty halves and writes nothing.
    if (sampleCount % 2 != 0) {
      // dft
      dft(sampleCount, sourceReal, sourceImaginary, transformReal, transformImaginary);
    } else if (sampleCount == 2) {
      // d.f.t. of size 2 simplified
      double realOut[] = new double[2];
      double imagOut[] = new double[2];
      // Size-2 butterfly: (a+b)/sqrt2 and (a-b)/sqrt2, the same as dft with cos(pi) = -1.
      realOut[0] = (sourceReal[0] + sourceReal[1]) / SQRT2;
      imagOut[0] = (sourceImaginary[0] + sourceImaginary[1]) / SQRT2;
      realOut[1] = (sourceReal[0] - sourceReal[1]) / SQRT2;
      imagOut[1] = (sourceImaginary[0] - sourceImaginary[1]) / SQRT2;
      transformReal[0] = realOut[0];
      transformImaginary[0] = imagOut[0];
      transformReal[1] = realOut[1];
      transformImaginary[1] = imagOut[1];
    } else {
      // split into even and odd indexed samples
      double even[] = new double[sampleCount / 2];
      double evenIm[] = new double[sampleCount / 2];
      double odd[] = new double[sampleCount / 2];
      double oddIm[] = new double[sampleCount / 2];
      for (int j = 0; j < sampleCount / 2; j++) {
        even[j] = sourceReal[2 * j];
        evenIm[j] = sourceImaginary[2 * j];
        odd[j] = sourceReal[2 * j + 1];
        oddIm[j] = sourceImaginary[2 * j + 1];
      }

      double[] evenCoefReal = new double[sampleCount / 2];
      double[] evenCoefIm = new double[sampleCount / 2];
      double[] oddCoefReal = new double[sampleCount / 2];
      double[] oddCoefIm = new double[sampleCount / 2];
      fft(sampleCount / 2, even, evenIm, evenCoefReal, evenCoefIm);
      fft(sampleCount / 2, odd, oddIm, oddCoefReal, oddCoefIm);
      // combine both halves with the twiddle factors
      double impartTemp, imparts, impartIm, realTemp;
      double realS, reals;
      for (int k = 0; k < sampleCount / 2; k++) {
        // Multiplies the odd coefficient by the twiddle factor e^(+2*pi*i*k/N), read from row
        // sampleCount with k below N/2.
        realTemp = oddCoefReal[k] * COS_TABLE[sampleCount][k] - oddCoefIm[k] * SIN_TABLE[sampleCount][k];
        impartTemp = oddCoefIm[k] * COS_TABLE[sampleCount][k] + oddCoefReal[k] * SIN_TABLE[sampleCount][k];
        // Butterfly: X[k] = E[k] + W*O[k] and X[k+N/2] = E[k] - W*O[k]. Each half is already
        // scaled by 1/sqrt(N/2), and dividing by sqrt2 makes the total 1/sqrt(N); for N=4 that is
        // 1/sqrt2 * 1/sqrt2 = 1/2, matching dft.
        reals = (evenCoefReal[k] + realTemp) / SQRT2;
        imparts = (evenCoefIm[k] + impartTemp) / SQRT2;
        realS = (evenCoefReal[k] - realTemp) / SQRT2;
        impartIm = (evenCoefIm[k] - impartTemp) / SQRT2;
        transformReal[k] = reals;
        transformImaginary[k] = imparts;
        transformReal[k + sampleCount / 2] = realS;
        transformImaginary[k + sampleCount / 2] = impartIm;
      }
    }
  }

  /**
   * Applies fft to the source with its imaginary parts negated, then negates the imaginary parts
   * of the result.
   */
  public static void inverseFft(int sampleCount, double[] sourceReal, double[] sourceImaginary, double[] transformReal, double[] transformImaginary) {
    // Only the first sampleCount entries are negated, and the rest stay zero. A source shorter
    // than sampleCount throws here, before fft's length check.
    double[] imaginaryParts = new double[sourceImaginary.length];
    for (int i = 0; i < sampleCount; i++) {
      imaginaryParts[i] = -sourceImaginary[i];
    }
    // Conjugating input and output reverses the exponent sign, and with unitary scaling no extra
    // 1/N is needed, so inverseFft after fft returns the input up to rounding.
    fft(sampleCount, sourceReal, imaginaryParts, transformReal, transformImaginary);
    for (int i = 0; i < sampleCount; i++) {
      transformImaginary[i] = -transformImaginary[i];
    }
  }

  /**
   * Width and height describe the input (height rows of at least width values), and output[x][y]
   * receives input[y][x]. Every size is checked before any write, so a failed check leaves the
   * output untouched.
   */
  private static void transpose(int width, int height, double[][] input, double[][] output) {
    if (input.length < height || output.length < width) throw new RuntimeException("Error in FFT");
    for (int x = 0; x < width; x++) {
      if (output[x].length < height) throw new RuntimeException("Error in FFT");
    }
    for (int y = 0; y < height; y++) {
      if (input[y].length < width) throw new RuntimeException("Error in FFT");
    }
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        output[x][y] = input[y][x];
      }
    }
  }
}
