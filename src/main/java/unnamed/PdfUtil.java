/*
 * Helpers for PDF parsing and rendering. It holds byte constants and classifiers for whitespace,
 * delimiters, comments and token ends, formats float arrays for logs, and creates ArgbBitmap
 * canvases with clamped sizes. Every createCanvas variant ends in the (width, height, mode)
 * overload, with alpha true mapped to mode 2 and false to mode 1.
 */
package unnamed;

import java.awt.image.BufferedImage;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

public class PdfUtil {

    public final static String PDF_EXTENSION = ".pdf";

    /**
     * The qualified PdfUtil.LF is legal before its declaration, and being a compile-time constant
     * its value is already set.
     */
    public final static int[] LF_ARRAY = { PdfUtil.LF };
    public final static int[] CRLF_ARRAY = { PdfUtil.CR, PdfUtil.LF };

    // general

    public final static int EOF = -1;
    public final static int NUL = 0;
    public final static int TAB = 9;
    public final static int LF = 10;
    public final static int FF = 12;
    public final static int CR = 13;
    public final static int SPACE = 32;

    public final static int PERCENT = '%';
    public final static int SLASH = '/';
    public final static int LPAREN = '(';
    public final static int RPAREN = ')';

    public final static int LT = '<';
    public final static int GT = '>';
    public final static int LBRACKET = '[';
    public final static int RBRACKET = ']';
    /**
     * Mutable limit on canvas sides, read each time createCanvas runs.
     */
    static public int maxDimension = 5000;

    private PdfUtil(){
        //placeholder for utility class
    }

    public static boolean isSpaceOrEol(int b){
        switch (b) {
            case LF:
            case CR:
            case SPACE:
            case EOF: return true;
            default: return false;
        }
    }

    /**
     * Strict mode ends a token only at LF, CR, space or EOF. Lax mode also ends at FF, TAB, NUL,
     * '/', '%', '(', '[' and '<', but not at the closing delimiters.
     */
    public static boolean isTerminator(int b, boolean strict){
        if (strict) return isSpaceOrEol(b);
        switch (b) {
            case LF:
            case CR:
            case FF:
            case TAB:
            case NUL:
            case SPACE:
            case SLASH:
            case PERCENT:
            case LPAREN:
            case LBRACKET:
            case LT:
            case EOF: return true;
            default: return false;
        }
    }

    public static boolean isWhitespaceOrDelimiter(int c){
        return isWhitespace(c) || isDelimiter(c);
    }

    public static boolean isWhitespace(int c){
        switch (c) {
            case NUL:
            case TAB:
            case FF:
            case LF:
            case CR:
            case SPACE:
                return true;
            default:
                return false;
        }
    }

    static public boolean isDelimiter(int c) {
        switch (c) {
            case '<':
            case '>':
            case '/':
            case '[':
            case ']':
            case '(':
            case ')':
                return true;
            default:
                return false;
        }
    }

    /**
     * True exactly for bytes that are not whitespace, a delimiter, '%' or EOF.
     */
    static public boolean isRegularChar(int c){
        switch (c) {
            case EOF:
            case PERCENT:
            case TAB:
            case FF:
            case LF:
            case CR:
            case NUL:
            case SPACE:
            case '<':
            case '>':
            case '/':
            case '[':
            case ']':
            case '(':
            case ')': return false;
            default: return true;
        }
    }

    static public boolean isCommentStart(int b){
        return b == PERCENT;
    }

    static public boolean isAngleBracket(int b) { return b == LT || b == GT; }

    static public boolean isEol(int b) { return b == LF || b == CR; }

    static public boolean wrap(FileRef fileRef) {
        return PdfChecker.isPdf(fileRef);
    }

    /**
     * Rounds each value to three decimals, so {1.23456f, 2f} gives "[1.235,2.0]" and an empty
     * array gives "[none]".
     */
    public static String formatArray(float... arr) {
        float resolution = 1000f;
        StringBuilder strb = new StringBuilder();
        strb.append("[");
        for (int i = 0; i < arr.length - 1; i++)
            strb.append(Math.round(arr[i] * resolution) / resolution).append(",");
        if (arr.length > 0)
            strb.append(Math.round(arr[arr.length - 1] * resolution) / resolution);
        else strb.append("none");
        strb.append("]");
        return strb.toString();
    }

    public static ArgbBitmap createCanvas(BufferedImage image){
        return createCanvas(image.getWidth(), image.getHeight(), true);
    }

    public static ArgbBitmap createCanvas(double width, double height){
        return createCanvas(width, height, true);
    }

    public static ArgbBitmap createCanvas(Bounds3 bounds){
        return createCanvas(bounds.width, bounds.height, true);
    }

    public static ArgbBitmap createCanvasMode(Bounds3 bounds){
        return createCanvas(bounds.width, bounds.height, false);
    }

    public static ArgbBitmap createCanvasMode(double width, double height){
        return createCanvas(width, height, false);
    }

    public static ArgbBitmap createCanvas(Bounds3 bounds, boolean alpha){
        return createCanvas(bounds.width, bounds.height, alpha);
    }

    public static ArgbBitmap createCanvas(BufferedImage image, boolean alpha){
        return createCanvas(image.getWidth(), image.getHeight(), alpha);
    }

    public static ArgbBitmap createCanvas(double width, double height, boolean alpha){
        return createCanvas(width, height, alpha ? 2 : 1);
    }

    /**
     * An out-of-range size is logged and its stack trace printed, but the canvas is still created
     * with adjusted dimensions.
     */
    public static ArgbBitmap createCanvas(double width, double height, int mode){
        if (width < 1 || height < 1 || width > maxDimension || height > maxDimension) {
            String strangeDimension = ".Image - strange dimension: " + "width=" + (int) width + ", height=" + (int) height;
            Log.warn(PdfUtil.class, strangeDimension);
            try {
                throw new Exception("PDF" + strangeDimension);
            }catch (Exception x){
                x.printStackTrace();
            }
        }
        // Rounds to whole pixels with a floor of 1, so 0.3 x 0.3 becomes 1 x 1.
        int w = Math.max((int) Math.round(width), 1);
        int h = Math.max((int) Math.round(height), 1);
        // Oversized canvases are scaled uniformly so the larger side becomes maxDimension / 2,
        // with each side at least 100. With limit 5000, 10000 x 400 uses factor min(0.25, 6.25) =
        // 0.25, giving 2500 x 100.
        if(w > maxDimension || h > maxDimension){
            float x = Math.min((float) (maxDimension / 2) / w, (float) (maxDimension / 2) / h);
            w = Math.max(100, Math.round(x * w));
            h = Math.max(100, Math.round(x * h));
        }
        return new ArgbBitmap(w, h, mode);
    }
}
