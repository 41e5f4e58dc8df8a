/*
 * Flattens uneven page backgrounds. The image is divided into bgTile-square tiles, and the most
 * frequent quantized colour of each tile's bright pixels inside the margins becomes a cell of the
 * bg grid. Every pixel is then lifted by one minus the bilinearly interpolated background colour.
 * With gamma above zero the result becomes a gamma-corrected grey level, with values above white
 * forced to 1; otherwise it stays RGB. A salt pass and then a pepper pass rework the output in
 * place. filter rebuilds bg on each call, and interpolate reads it, so interpolate only works
 * after filter has filled the grid.
 */
package garrovel.imapro.filters.oldFilters.geom;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.Histogram;
import garrovel.common.graphics.Color3;
import garrovel.common.ArrayUtil;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;
import garrovel.projects.fedlex.preprocessing.TiffWriter;

import unnamed.FileRef;

public class BackgroundFilter extends ImageFilter {

    /**
     * Quantization steps per channel shared by level and color; with 50, a channel of 0.62 becomes
     * 31, and color maps 31 back to 0.62.
     */
    public int bgLevels = 50;
    /**
     * Pixels with any channel at or below this are left out of the tile histograms, so dark
     * content such as text does not count as background.
     */
    public float bgBlack = 0.4f;
    /**
     * Tile side in pixels; a 100x90 image gives a bg grid of ceil(90/40)=3 rows by ceil(100/40)=3
     * columns.
     */
    public int bgTile = 40; 

    /**
     * Indexed [tile row][tile column][channel], with colour channels in 0..1.
     */
    public float bg[][][];
    /**
     * A value above zero selects grey output and the luminance exponent 1/gamma; zero selects RGB
     * output.
     */
    public double gamma = 0.6;
    /**
     * Luminance above which grey output is set to 1; it is also the brightness threshold used by
     * the salt pass.
     */
    public double white = 0.7;
    /**
     * Margin widths in pixels; margin pixels are written as mLum and are not counted in the
     * histograms.
     */
    public int mTop = 0, mRight = 0, mBot = 0, mLeft = 0;
    public float mLum = 1f;
    /**
     * Limit on the summed darkness (1 - value) of a pixel's eight neighbours; 0 turns the salt
     * pass off.
     */
    public float salt = 5;
    /**
     * Radius of the pepper window; 2 gives a 5x5 window with a 3x3 interior, and 0 turns the pass
     * off.
     */
    public int pepper = 2;
    
    public BackgroundFilter white(double white) {
        this.white = (float)white;
        return this;
    }

    public BackgroundFilter gamma(double gamma) {
        this.gamma = gamma;
        return this;
    }

    /**
     * Sets all four sides to the same width and returns this for chaining.
     */
    public BackgroundFilter margin(int margin) {
        mTop = margin;
        mRight = margin;
        mBot = margin;
        mLeft = margin;
        return this;
    }

    public BackgroundFilter marginLum(float lum) {
        this.mLum = lum;
        return this;
    }

    // bilinear interpolation
    private float[] interpolate(double x, double y) {

        // normalize
        double gx0 = x/bgTile - 0.5;
        // Subtracting 0.5 puts tile centres on whole grid coordinates: with bgTile 40, x=60 gives
        // 1.0, the centre of tile 1, and x=40 gives 0.5, halfway between tiles 0 and 1.
        double gy0 = y/bgTile - 0.5;
        
        int gx = (int)Math.floor(gx0);
        int gy = (int)Math.floor(gy0);
        
        // Flooring keeps the fraction within 0..1 for negative gx0; the
        // clamping in bg then makes both neighbours the edge tile, so the weight has no effect
        // there.
        float dx = (float)gx0 - gx;
        float dy = (float)gy0 - gy;

        // bg clamps indices, so at the right and bottom edges the +1 neighbours repeat the last
        // tile.
        float[] p11 = bg(gx, gy);
        float[] p21 = bg(gx + 1, gy);
        float[] p12 = bg(gx, gy + 1);
        float[] p22 = bg(gx + 1, gy + 1);

        float[] p = new float[3];
        for (int i = 0; i < p.length; i++) {        
            // With dx=0.25 and dy=0, the result is 0.75*p11 + 0.25*p21.
            p[i] = ((p11[i] * (1-dx) + p21[i] * dx) * (1-dy) +          // first line
                    (p12[i] * (1-dx) + p22[i] * dx) * dy);              // second line
        }
        
        return p;
    }

    /**
     * Clamps both indices into the grid; it needs bg to have at least one row.
     */
    private float[] bg(int x, int y) {
        if (x < 0) x = 0;
        else if (x >= bg[0].length) x = bg[0].length-1;
        if (y < 0) y = 0;
        else if (y >= bg.length) y = bg.length-1;
        return bg[y][x];
    }

    /**
     * Clamps each component to 0..255 and packs them as an opaque ARGB int, so quantized colours
     * can be histogram keys; (31,31,31) gives 0xff1f1f1f.
     */
    public static int rgb2int(int r, int g, int b) {
        if (r > 0xff) r = 0xff;
        else if (r < 0) r = 0;
        if (g > 0xff) g = 0xff;
        else if (g < 0) g = 0;
        if (b > 0xff) b = 0xff;
        else if (b < 0) b = 0;
        return r << 16 | g << 8 | b | 0xff000000;
    }

    /**
     * Unpacks the three 8-bit components, divides each by scale and passes the array through
     * ArrayUtil.clamp.
     */
    public static float[] int2rgb(int i, float scale) {
        float[] c = {
            ((i>>16)&0xff) / scale,
            ((i>>8)&0xff)  / scale,
            (i&0xff)       / scale
        };
        return ArrayUtil.clamp(c);
    }

    public float[] color(int i) {
        return int2rgb(i, bgLevels);
    }

    /**
     * Inverse of color: channels are multiplied by bgLevels, rounded and packed.
     */
    public int level(float[] rgb) {
        return rgb2int(
            Math.round(rgb[0] * bgLevels),
            Math.round(rgb[1] * bgLevels),
            Math.round(rgb[2] * bgLevels));
    }

    public BackgroundFilter() {
        super();
    }

    @Override
    public ProImage filter(ProImage... images) {
        // Only the first image is read.
        ProImage img = images[0];
        int width = img.width(), height = img.height();

        // if gamma 0, output image is rgb, else greylevel
        ProImage out = new ProImage(
            gamma > 0 ? ProColorSpace.GL : ProColorSpace.RGB,
            width, height);

        // init background image
        bg = new float[(int)Math.ceil((double)height / bgTile)][(int)Math.ceil((double)width / bgTile)][3];

        // determine background grid
        Histogram<Integer> v = new Histogram<>(new Integer[0]);

        // for each tile in the background
        for (int y0 = 0; y0 < height; y0 += bgTile) {
            // Right and bottom tiles can be smaller than bgTile, because the inner loops stop at
            // width and height.
            for (int x0 = 0; x0 < width; x0 += bgTile) {
                // One histogram is reused for all tiles. A tile with no qualifying pixels gets
                // white as its background, so gradient removal leaves its pixels unchanged.
                v.clear();

                // calculate histogram of tile pixels
                for (int y = y0; y < y0 + bgTile && y < height; y++) {
                    for (int x = x0; x < x0 + bgTile && x < width; x++) {

                        float rgb[] = img.values(x, y);

                        // A pixel is counted only if it lies inside the margins and all three
                        // channels are above bgBlack.
                        if (x > mLeft && x <= width-mRight && y > mTop && y <= height-mBot &&
                            rgb[0] > bgBlack && rgb[1] > bgBlack && rgb[2] > bgBlack) {
                            Integer level = level(rgb);
                            v.add(level);
                        }
                    }
                }

                // determine most frequent color in histogram
                bg[y0/bgTile][x0/bgTile] = v.isEmpty() ?
                    new float[] {1f,1f,1f} :
                    color(v.mostFrequent());

                // write to output image
                if (false) {
                    for (int y = y0; y < y0 + bgTile && y < height; y++) {
                        for (int x = x0; x < x0 + bgTile && x < width; x++) {
                            out.setPixel(x, y, bg[y0/bgTile][x0/bgTile]);
                        }
                    }
                }
            }
        }

        // With gamma 0.6 this is about 1.667, so a luminance of 0.5 becomes about 0.315. The 0
        // case is guarded to avoid dividing by zero.
        double gammaInverse = gamma == 0 ? 1 : 1/gamma;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                // Margin pixels are filled with mLum: one band for grey output, three for RGB.
                if (x < mLeft || x >= width-mRight || y < mTop || y >= height-mBot) {

                    // continue if margin borders
                    out.setPixel(x, y, gamma > 0 ? new float[]{mLum} : new float[]{mLum,mLum,mLum});
                    continue;
                }

                float rgb[] = img.values(x, y);
                // The background is sampled at the pixel's own coordinates, so it varies smoothly
                // between tile centres.
                float[] c = interpolate(x, y);

                // remove gradient
                for (int i = 0; i < rgb.length; i++) {
                    // Adding 1 - background maps background-coloured pixels to 1: with background
                    // 0.8, a pixel at 0.5 becomes 0.7. c has three entries, so img.values must
                    // return at most three bands.
                    rgb[i] += 1 - c[i];
                    if (rgb[i] > 1) rgb[i] = 1;
                }

                // correct gamma
                if (gamma > 0) {
                    // Math.min keeps the base of pow at or below 1.
                    float lum = (float)Math.pow(Math.min(1, Color3.rgb2lum(rgb)), gammaInverse);
                    float gl = lum > white ? 1 : lum;
                    out.setPixel(x, y, new float[]{gl});

                } else {
                    out.setPixel(x, y, rgb);
                }
            }
        }

        // salt and peper
        if (salt > 0) {
            // The one-pixel border is skipped so the 3x3 neighbourhood stays inside the image.
            for (int y = 1; y < height-1; y++) {
                for (int x = 1; x < width-1; x++) {

                    // island in the sea
                    float val = out.value(x, y);
                    // Only bright pixels are candidates. Values change in place, so pixels later
                    // in scan order see earlier replacements.
                    if (val >= white && val <= 1) {
                        float sum = 0;
                        int wCount = 0;
                        float wSum = 0;
                        loop:
                        for (int i = -1; i <= 1; i++) {
                            for (int j = -1; j <= 1; j++) {
                                if (i != 0 || j != 0) {
                                    float n = out.value(x+i, y+j);
                                    if (n < white) {
                                        wCount++;
                                        wSum += n;
                                    }
                                    // Once the summed darkness passes salt, the pixel takes the
                                    // mean of its below-white neighbours seen so far, or 0 if
                                    // there are none. With salt 5 and eight neighbours at 0.3, the
                                    // sum reaches 5.6 at the eighth neighbour, and the pixel
                                    // becomes 0.3.
                                    sum += 1-n;
                                    if (sum > salt) {
                                        out.setValue(x, y, wCount == 0 ? 0 : wSum / wCount);
                                        break loop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // salt and peper
        if (pepper > 0) {
            // Border rows and columns of width pepper are skipped so the window stays inside the
            // image.
            for (int y = pepper; y < height-pepper; y++) {
                for (int x = pepper; x < width-pepper; x++) {

                    boolean dark = false, fuel = true;
                    // island in the sea
                    loop:
                    for (int i = -pepper; i <= pepper; i++) {
                        for (int j = -pepper; j <= pepper; j++) {
                            float n = out.value(x + i, y + j);
                            // Every ring cell must be at least 0.9 for fuel to stay true; an
                            // interior cell below 1 sets dark. The scan stops as soon as a ring
                            // cell fails.
                            if (i == -pepper || i == pepper || j == -pepper || j == pepper) {
                                fuel = fuel && n >= 0.9;

                            } else if (!dark && n < 1) {
                                dark = true;
                            }
                            // speedup
                            if (!fuel) break loop;
                        }
                    }

                    // The interior is set to 1 only when the ring is bright and the interior holds
                    // a dark value, so with pepper 2 a dark speck up to 3x3 enclosed by bright
                    // pixels is erased.
                    if (dark && fuel) {
                        // island in the sea
                        for (int i = -pepper+1; i <= pepper-1; i++) {
                            for (int j = -pepper+1; j <= pepper-1; j++) {
                                float n = out.value(x + i, y + j);
                                if (n < 1) {
                                    out.setValue(x + i, y + j, 1);
                                }
                            }
                        }
                    }
                }
            }
        }

        return out;
    }

    public static void main(String... args) {
        App.Need();

        if (1 == 0) {
            BackgroundFilter filter = new BackgroundFilter();

            filter.gamma(0.6);
            filter.white(0.7);
            filter.margin(16);

            for (FileRef file : FileRef.folder("Examples/").files()) {
                ProImage img0 = filter.filter(file);
                img0.bitmap().save(file.suffixed("_"), 0.98);
            }

        } else {

            // The input root's path is used both for scanning and for building output paths.
            String in = FileRef.of("RO_Rest").path();

            String fileNamePathRe = "^(AS|RO|RS)_19[0-9][0-9]";
            String fileNameRe     = "^0";
            // Collects the .tif files under the root whose names match fileNameRe.
            FileRef[] files       = FileRef.scan(in).filter(fileNameRe, new String[] {".tif"}).toArray();

            Log.info(FedlexFilter.class, ".main - files: " + files.length);

            for (int f = 0; f < files.length; f++) {

                try {

                    // The output mirrors the input path under a root with "RO_Rest" replaced by
                    // "out". Existing outputs are skipped, so a rerun continues where it stopped.
                    FileRef out = files[f].replaceRoot(in, in.replace("RO_Rest", "out"));
                    if (out.exists()) {
                        continue;
                    }
                    // Progress is logged for every tenth file, starting with the first.
                    if (f == 0 || f % 10 == 0) {
                        Log.debug(FedlexFilter.class, ".main - " + out.getFile() + " - " + (f+1) + "/" + files.length);
                    }

                    if (!files[f].exists()) {
                        Log.warn(FedlexFilter.class, ".main - file not found: " + files[f].path());
                        continue;
                    }

                    // Each file is processed by a new filter instance, and the bitmap is written
                    // as a TIFF by TiffWriter.
                    FedlexFilter filter = new FedlexFilter(files[f].getFile()).ruleFilter(false);

                    TiffWriter.forImage(
                            filter
                            .filter(files[f]).bitmap())
                            .writeFile(out.toFile(false), 300);

                } catch (Exception e) {

                    // A failing file is logged, and the loop goes on with the next one.
                    e.printStackTrace();
                    Log.error(FedlexFilter.class, ".main - " + files[f].getFile() + ": " + e.getMessage());
                }
            }
        }
    }
}
