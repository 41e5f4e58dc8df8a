/*
 * Keeps an image as one interleaved float array in a chosen ProColorSpace, with width * height
 * pixels each taking colorSpace.components consecutive floats, treated as fractions of 255 when
 * converting. Pixels come in from AWT BufferedImages, JavaFX Images or packed ARGB int transfer
 * buffers. They are read and written through raw, edge-clamped or interpolated accessors and
 * combined by arithmetic and difference operators. They go out again as ArgbBitmaps, FxImages or
 * ImageIO files. The ImaproImage single-plane accessors share bandIndex, outOfBoundsValue and
 * interpolationMode, so these must be set before calls such as getValue, getPlane, setValue or
 * setRasterFrom, and resizeRasterIfNeeded is the route that keeps width, height and raster length
 * in step.
 */
package garrovel.imapro.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.scene.image.Image;
import javafx.scene.image.WritablePixelFormat;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.base.FxImage;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.imapro.filters.oldFilters.FilterList;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.geom.ResampleFilter;

import unnamed.VectorPoint;
import unnamed.Bounds3;
import unnamed.FileRef;

/**
 * The ProImage class allows manipulation of different ImaPro color spaces.
 */
public class ProImage implements ImaproImage {

    /**
     * Optional filename.
     */
    private String filename = "";

    /**
     * The internal color space.
     */
    private ProColorSpace colorSpace;

    /**
     * Interleaved pixel values: band c of pixel (x, y) sits at (x + y * width) * components + c.
     * For example, band 1 of pixel (1, 2) in a 4-wide RGB image is at (1 + 8) * 3 + 1 = 28. The
     * expected length is width * height * components; the four-argument constructor and setRaster
     * store whatever array they are given without checking it against the size.
     */
    private float[] raster = {};

    /**
     * The image tile width and height
     */
    private int width = 0, height = 0;

    /**
     * Value to be used when getting values out of bounds.
     */
    private float outOfBoundsValue = OUT_OF_BOUNDS_EXPANDED;

    /**
     * Interpolation mode: 1=linear, otherwise nearest.
     */
    private int interpolationMode = INTERPOLATION_BILINEAR;

    /**
     * If true the class will not check the boundaries in the value set
     * operations.
     */
    private boolean disableSetterBoundsChecking = false;

    /**
     * Index of the band to use when using setters and getter for single plane
     * (e.g. getValue, setValue). If < 0, planes are the mean of all components
     * and setters write all components.
     */
    private transient int bandIndex = -1;

    /**
     * Result array handed out by getPixel(int, int), reallocated only when the component count
     * changes; every call returns this same array, so a caller must copy the values before the
     * next call overwrites them.
     */
    private transient float[] pixelCache = {};

    /**
     * Opaque tag that Read(Image, ...) sets to the JavaFX image it decoded, and that
     * swapRasterWith, setRasterFrom and setRasterSliceFrom reset to null when the raster is
     * replaced; this class only stores and returns it.
     */
    private transient Object hashObject = null;

    /**
     * Wraps the given array directly as the raster, so later writes through either reference are
     * shared; its length is not compared with width * height * components.
     */
    public ProImage(ProColorSpace colorSpace, int width, int height, float[] raster) {
        this.colorSpace = colorSpace;
        this.width = width;
        this.height = height;
        this.raster = raster;
    }

    /**
     * width and height start at 0, so resizeRasterIfNeeded sees a change and allocates a zeroed
     * raster of width * height * components floats; a non-positive size leaves the empty raster
     * and a 0x0 image.
     */
    public ProImage(ProColorSpace colorSpace, int width, int height) {
        this.colorSpace = colorSpace;
        resizeRasterIfNeeded(width, height);
    }

    /**
     * Takes the color space and size of the given image but not its pixels: the new raster is
     * zero-filled.
     */
    public ProImage(ProImage image) {
        this.colorSpace = image.colorSpace;
        resizeRasterIfNeeded(image);
    }

    public ProImage() {
        this(ProColorSpace.RGB);
    }

    public ProImage(ProColorSpace colorSpace) {
        // Blank images default to 256x256.
        this(colorSpace, 256, 256);
    }

    public ProImage(int width, int height) {
        this(ProColorSpace.RGB, width, height);
    }

    /**
     * The color space is chosen from the buffered image by ProColorSpace.Instance before
     * updateWith sizes the raster and converts the pixels into it.
     */
    public ProImage(BufferedImage image) {
        this.colorSpace = ProColorSpace.Instance(image);
        updateWith(image);
    }

    public ProImage(ProColorSpace colorSpace, BufferedImage image) {
        this.colorSpace = colorSpace;
        updateWith(image);
    }

    /**
     * The grid is row-major, pixels[y][x], and its first row fixes the width.
     */
    public ProImage(ProColorSpace colorSpace, ProPixel[][] pixels) {
        this.colorSpace = colorSpace;
        setPixels(pixels);
    }

    /**
     * The arrays are planes indexed [band][y][x]; see setValues for how missing bands are filled.
     */
    public ProImage(ProColorSpace colorSpace, float[][]... pixels) {
        this.colorSpace = colorSpace;
        setValues(pixels);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * The Bounds3 integer minimum and maximum are passed as the inclusive corners of the crop.
     */
    public ProImage crop(Bounds3 bounds) {
        return crop(bounds.intMinX(), bounds.intMinY(), bounds.intMaxX(), bounds.intMaxY());
    }

    /**
     * Both corners are inclusive, so crop(2, 3, 5, 4) gives a 4x2 image. Each row of the region is
     * copied by one System.arraycopy of w pixels, from offset (miX + y * width) * components in
     * this raster to row (y - miY) of the new raster. A region reaching outside the source makes
     * arraycopy throw; the exception is printed and the image is returned with only the rows
     * copied before it.
     */
    public ProImage crop(int miX, int miY, int maX, int maY) {
        ProImage image = new ProImage(colorSpace, (maX - miX) + 1, (maY - miY) + 1);
        try {
            for (int y = miY, w = (maX - miX) + 1; y <= maY; y++) {
                System.arraycopy(raster, (miX + (y * width)) * colorSpace.components, image.raster, ((y - miY) * w) * colorSpace.components, colorSpace.components * w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns a blank, zero-filled image of the same size and color space; no pixel values are
     * copied.
     */
    public ProImage create() {
        return create(colorSpace);
    }

    public ProImage create(ProColorSpace cs) {
        return new ProImage(cs, width, height);
    }

    public ProImage create(int w, int h) {
        return new ProImage(colorSpace, w, h);
    }

    public ProImage createIfNeeded(ProImage image) {
        return createIfNeeded(image, width, height);
    }

    /**
     * An existing image is reused only when its size matches w by h and it has the same number of
     * components; the color spaces themselves are not compared. Otherwise a zeroed image is
     * created in the given image's color space, or in this one's when the argument is null.
     */
    public ProImage createIfNeeded(ProImage image, int w, int h) {
        return image != null && image.width == w && image.height == h && image.nbOfComponents() == nbOfComponents() ? image : new ProImage(image == null ? colorSpace : image.colorSpace, w, h);
    }

    /**
     * Returns the live array, not a copy, so writes into it change this image directly.
     */
    public float[] raster() {
        return raster;
    }

    public ProImage copyRaster(ProImage image) {
        return copyRaster(image.raster);
    }

    /**
     * Copies as many leading floats as both arrays hold; neither the size nor the color space of
     * this image is adjusted.
     */
    public ProImage copyRaster(float[] raster) {
        System.arraycopy(raster, 0, this.raster, 0, Math.min(raster.length, this.raster.length));
        return this;
    }

    public ProImage interpolRaster(ProImage image, float b) {
        return interpolRaster(image.raster, b);
    }

    /**
     * Blends in place: each value becomes (1 - b) * this + b * other over the shorter of the two
     * arrays. With b = 0.25, a value of 0.8 blended with 0.4 gives 0.75 * 0.8 + 0.25 * 0.4 = 0.7.
     */
    public ProImage interpolRaster(float[] raster, float b) {
        float a = 1f - b;
        for (int i = 0, l = Math.min(this.raster.length, raster.length); i < l; i++) {
            this.raster[i] = a * this.raster[i] + b * raster[i];
        }
        return this;
    }

    public ProImage clearRaster() {
        Arrays.fill(raster, 0f);
        return this;
    }

    /**
     * Swaps in a new array without updating width, height or color space, so the caller must
     * supply a raster that matches them.
     */
    public void setRaster(float[] raster) {
        this.raster = raster;
    }

    /**
     * Builds an image of the same size and space around the given array, which is shared and not
     * copied; null yields a fresh zeroed array of this raster's length.
     */
    public ProImage derive(float[] raster) {
        return new ProImage(colorSpace, width, height, raster == null ? new float[this.raster.length] : raster);
    }

    /**
     * Hands back the candidate when it matches this image in both size and color space; otherwise
     * it returns a new zeroed image from derive(null), so the result can be written as an output
     * buffer.
     */
    public ProImage need(ProImage image) {
        return image != null && image.equalSizeAndSpace(this) ? image : derive(null);
    }

    /**
     * A transfer buffer holds one packed 0xAARRGGBB int per pixel, so its length is raster.length
     * / components; a buffer of any other length is replaced by a new one.
     */
    public int[] needTransferBuffer(int[] buffer) {
        return buffer == null || buffer.length != (raster.length / colorSpace.components) ? new int[raster.length / colorSpace.components] : buffer;
    }

    /**
     * Unpacks ARGB ints into the raster, reallocating it when its length does not match the
     * buffer; width and height are not changed. Gray images store the mean of R, G and B over 765,
     * RGBA images store four floats with alpha last, and every other space takes the last branch,
     * which writes three floats per pixel and drops alpha.
     */
    public void transferBufferToRaster(int[] buffer) {
        if (raster == null || raster.length != buffer.length * colorSpace.components) {
            raster = new float[buffer.length * colorSpace.components];
        }
        if (isGrayLevel()) {
            int c;
            float div = 255f * 3;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                // Example: 0xFF306090 has R 48, G 96 and B 144, so the stored gray value is 288 /
                // 765, about 0.376.
                raster[i] = (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) / div;
            }
        } else if (hasAlpha()) {
            float div = 255f;
            int c, o;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                // The stride is a fixed 4 here and a fixed 3 in the next branch, matching the
                // float layout written for each pixel.
                o = 4 * i;
                raster[o] = ((c >> 16) & 0xFF) / div;
                raster[o + 1] = ((c >> 8) & 0xFF) / div;
                raster[o + 2] = (c & 0xFF) / div;
                raster[o + 3] = ((c >> 24) & 0xFF) / div;
            }
        } else {
            float div = 255f;
            int c, o;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                o = 3 * i;
                raster[o] = ((c >> 16) & 0xFF) / div;
                raster[o + 1] = ((c >> 8) & 0xFF) / div;
                raster[o + 2] = (c & 0xFF) / div;
            }
        }
    }

    /**
     * Converts only columns fromX to toX - 1 of every row and leaves all other raster entries as
     * they were, so each call touches only its own column range. When the range covers the whole
     * width, the call goes to transferBufferToRaster.
     */
    public void sliceTransferBufferToRaster(int[] buffer, int fromX, int toX) {
        if (fromX == 0 && toX == width) {
            transferBufferToRaster(buffer);
        } else {
            if (raster == null || raster.length != buffer.length * colorSpace.components) {
                raster = new float[buffer.length * colorSpace.components];
            }
            if (isGrayLevel()) {
                int c, ip;
                float div = 255f * 3;
                for (int j = 0; j < height; j++) {
                    for (int i = fromX; i < toX; i++) {
                        // ip indexes the pixel both in the buffer and, for gray images with one
                        // float per pixel, in the raster itself.
                        ip = i + j * width;
                        c = buffer[ip];
                        raster[ip] = (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) / div;
                    }
                }
            } else if (hasAlpha()) {
                float div = 255f;
                int c, o, ip;
                for (int j = 0; j < height; j++) {
                    for (int i = fromX; i < toX; i++) {
                        ip = i + j * width;
                        c = buffer[ip];
                        // The raster offset is the pixel index times the component count, so the
                        // pixel at ip = 5 of an RGBA image starts at float 20.
                        o = ip * colorSpace.components;
                        raster[o] = ((c >> 16) & 0xFF) / div;
                        raster[o + 1] = ((c >> 8) & 0xFF) / div;
                        raster[o + 2] = (c & 0xFF) / div;
                        raster[o + 3] = ((c >> 24) & 0xFF) / div;
                    }
                }
            } else {
                float div = 255f;
                int c, o, ip;
                for (int j = 0; j < height; j++) {
                    for (int i = fromX; i < toX; i++) {
                        ip = i + j * width;
                        c = buffer[ip];
                        o = ip * colorSpace.components;
                        raster[o] = ((c >> 16) & 0xFF) / div;
                        raster[o + 1] = ((c >> 8) & 0xFF) / div;
                        raster[o + 2] = (c & 0xFF) / div;
                    }
                }
            }
        }
    }

    /**
     * Same unpacking as transferBufferToRaster, but each value is added to what the raster already
     * holds. Summing N frames this way can push values up to N, to be scaled down afterwards. A
     * reallocation, caused by a length mismatch, starts the sum from zero.
     */
    public void addTransferBufferToRaster(int[] buffer) {
        if (raster == null || raster.length != buffer.length * colorSpace.components) {
            raster = new float[buffer.length * colorSpace.components];
        }
        if (isGrayLevel()) {
            int c;
            float div = 255f * 3;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                raster[i] += (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) / div;
            }
        } else if (hasAlpha()) {
            float div = 255f;
            int c, o;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                o = 4 * i;
                raster[o] += ((c >> 16) & 0xFF) / div;
                raster[o + 1] += ((c >> 8) & 0xFF) / div;
                raster[o + 2] += (c & 0xFF) / div;
                raster[o + 3] += ((c >> 24) & 0xFF) / div;
            }
        } else {
            float div = 255f;
            int c, o;
            for (int i = 0; i < buffer.length; i++) {
                c = buffer[i];
                o = 3 * i;
                raster[o] += ((c >> 16) & 0xFF) / div;
                raster[o + 1] += ((c >> 8) & 0xFF) / div;
                raster[o + 2] += (c & 0xFF) / div;
            }
        }
    }

    /**
     * Packs the raster into opaque or alpha-carrying ARGB ints, rounding each float with 255 * v +
     * 0.5; 0.5 becomes 128 and 1.0 becomes 255. The buffer is created or replaced first by
     * needTransferBuffer, and the same array is returned.
     */
    public int[] rasterToTransferBuffer(int[] buffer) {
        buffer = needTransferBuffer(buffer);
        if (isGrayLevel()) {
            int c = 0;
            for (int i = 0; i < buffer.length; i++) {
                // When the raster is shorter than the buffer, the value of the last pixel read is
                // written again for the rest of the buffer.
                if (i < raster.length) {
                    c = (int) (255f * raster[i] + 0.5f);
                }
                if (i < buffer.length) {
                    buffer[i] = (c << 16) | (c << 8) | c | 0xFF000000;
                }
            }
        } else if (hasAlpha()) {
            int r = 0, g = 0, b = 0, a = 0, o;
            for (int i = 0; i < buffer.length; i++) {
                o = 4 * i;
                // Requiring o < raster.length - 3 makes sure all four reads, o to o + 3, are
                // inside the raster.
                if (o < raster.length - 3) {
                    r = (int) (255f * raster[o] + 0.5f);
                    g = (int) (255f * raster[o + 1] + 0.5f);
                    b = (int) (255f * raster[o + 2] + 0.5f);
                    a = (int) (255f * raster[o + 3] + 0.5f);
                }
                if (i < buffer.length) {
                    // Each channel is clamped to 0..255 before shifting, so a float of 1.2 rounds
                    // to 306 and is stored as 255, and a negative value becomes 0.
                    buffer[i] = ((a < 0 ? 0 : a > 255 ? 255 : a) << 24)
                            | ((r < 0 ? 0 : r > 255 ? 255 : r) << 16)
                            | ((g < 0 ? 0 : g > 255 ? 255 : g) << 8)
                            | (b < 0 ? 0 : b > 255 ? 255 : b);
                }
            }
        } else {
            int r = 0, g = 0, b = 0, o;
            for (int i = 0; i < buffer.length; i++) {
                o = 3 * i;
                if (o < raster.length - 2) {
                    r = (int) (255f * raster[o] + 0.5f);
                    g = (int) (255f * raster[o + 1] + 0.5f);
                    b = (int) (255f * raster[o + 2] + 0.5f);
                }
                if (i < buffer.length) {
                    // Without an alpha band the top byte is forced to 0xFF, so every pixel is
                    // opaque.
                    buffer[i] = 0xFF000000
                            | ((r < 0 ? 0 : r > 255 ? 255 : r) << 16)
                            | ((g < 0 ? 0 : g > 255 ? 255 : g) << 8)
                            | (b < 0 ? 0 : b > 255 ? 255 : b);
                }
            }
        }
        return buffer;
    }

    /**
     * Column-range counterpart of rasterToTransferBuffer: only columns fromX to toX - 1 of each
     * row are packed, and the rest of the buffer keeps its earlier contents.
     */
    public int[] sliceRasterToTransferBuffer(int[] buffer, int fromX, int toX) {
        if (fromX == 0 && toX == width) {
            return rasterToTransferBuffer(buffer);
        }
        buffer = needTransferBuffer(buffer);
        if (isGrayLevel()) {
            int c = 0, ip;
            for (int j = 0; j < height; j++) {
                for (int i = fromX; i < toX; i++) {
                    ip = i + j * width;
                    if (ip < raster.length) {
                        c = (int) (255f * raster[ip] + 0.5f);
                    }
                    if (ip < buffer.length) {
                        buffer[ip] = (c << 16) | (c << 8) | c | 0xFF000000;
                    }
                }
            }
        } else if (hasAlpha()) {
            int r = 0, g = 0, b = 0, a = 0, ip, o;
            for (int j = 0; j < height; j++) {
                for (int i = fromX; i < toX; i++) {
                    ip = i + j * width;
                    // The offset uses the real component count while the guard below checks that
                    // four floats remain.
                    o = ip * colorSpace.components;
                    if (o < raster.length - 3) {
                        r = (int) (255f * raster[o] + 0.5f);
                        g = (int) (255f * raster[o + 1] + 0.5f);
                        b = (int) (255f * raster[o + 2] + 0.5f);
                        a = (int) (255f * raster[o + 3] + 0.5f);
                    }
                    if (ip < buffer.length) {
                        buffer[ip] = ((a < 0 ? 0 : a > 255 ? 255 : a) << 24)
                                | ((r < 0 ? 0 : r > 255 ? 255 : r) << 16)
                                | ((g < 0 ? 0 : g > 255 ? 255 : g) << 8)
                                | (b < 0 ? 0 : b > 255 ? 255 : b);
                    }
                }
            }
        } else {
            int r = 0, g = 0, b = 0, ip, o;
            for (int j = 0; j < height; j++) {
                for (int i = fromX; i < toX; i++) {
                    ip = i + j * width;
                    o = ip * colorSpace.components;
                    if (o < raster.length - 2) {
                        r = (int) (255f * raster[o] + 0.5f);
                        g = (int) (255f * raster[o + 1] + 0.5f);
                        b = (int) (255f * raster[o + 2] + 0.5f);
                    }
                    if (ip < buffer.length) {
                        buffer[ip] = 0xFF000000
                                | ((r < 0 ? 0 : r > 255 ? 255 : r) << 16)
                                | ((g < 0 ? 0 : g > 255 ? 255 : g) << 8)
                                | (b < 0 ? 0 : b > 255 ? 255 : b);
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Resamples by the factor r through ResampleFilter and returns the filter's result, not this
     * image.
     */
    public ProImage resample(double r) {
        return new ResampleFilter(r).filter(this);
    }

    public ProImage resizeRasterIfNeeded(ProImage image) {
        return resizeRasterIfNeeded(image.width(), image.height());
    }

    /**
     * Reallocates a zeroed raster only when the size actually changes; at the same size the array
     * and its contents are kept. A width or height of zero or less changes nothing. The new length
     * uses the current color space's component count, so a component change at the same size is
     * not caught here.
     */
    public ProImage resizeRasterIfNeeded(int w, int h) {
        if (w > 0 && h > 0) {
            if (w != width || h != height) {
                raster = new float[w * h * colorSpace.components];
            }
            width = w;
            height = h;
        }
        return this;
    }

    /**
     * The color space is replaced before delegating, so any allocation in the two-argument
     * overload already uses the new component count.
     */
    public ProImage resizeRasterIfNeeded(ProColorSpace cs, int w, int h) {
        boolean componentsChanged = colorSpace.components != cs.components;
        colorSpace = cs;
        // same size but another number of components: the raster must be reallocated
        if (componentsChanged && w > 0 && h > 0 && w == width && h == height) {
            raster = new float[w * h * cs.components];
        }
        return resizeRasterIfNeeded(w, h);
    }

    /**
     * The width comes from the first row and the height from the number of rows; an empty outer
     * array fails on pixels[0].
     */
    public ProImage setPixels(ProPixel[][] pixels) {
        resizeRasterIfNeeded(pixels[0].length, pixels.length);
        for (int y = 0, w = width; y < height; y++) {
            for (int x = 0; x < w; x++) {
                setPixel(x, y, pixels[y][x]);
            }
        }
        return this;
    }

    /**
     * Sets the pixel values on the raster.
     */
    public ProImage setPixels(float[][]... pixels) {
        // Input is indexed [y][x][band], unlike setValues which takes [band][y][x]; each pixel
        // must hold at least as many floats as this space has components.
        resizeRasterIfNeeded(pixels[0].length, pixels.length);
        for (int y = 0, w = width; y < height; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0, cs = colorSpace.components; c < cs; c++) {
                    setValueAt(x, y, c, pixels[y][x][c]);
                }
            }
        }
        return this;
    }

    public ProImage setValues(float[][]... values) {
        // Planes are indexed [band][y][x]: the width comes from values[0][0].length and the height
        // from values[0].length.
        resizeRasterIfNeeded(values[0][0].length, values[0].length);
        for (int y = 0, w = width, v = values.length; y < height; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0, cs = colorSpace.components; c < cs; c++) {
                    // Bands beyond the number of planes given reuse plane 0, so passing one plane
                    // to an RGB image writes it into all three bands.
                    setValueAt(x, y, c, values[c < v ? c : 0][y][x]);
                }
            }
        }
        return this;
    }

    /**
     * Switches this image to RGB or RGBA at the source size, reallocating when the component count
     * or size changes, then converts each ARGB int with Color3.
     */
    public ProImage updateToRGB(BufferedImage image, boolean rgba) {
        resizeRasterIfNeeded(rgba ? ProColorSpace.RGBA : ProColorSpace.RGB, image.getWidth(), image.getHeight());

        // getRGB returns default-sRGB ARGB ints row by row, with the scan stride equal to the
        // width.
        int[] sourcePixels = image.getRGB(0, 0, width, height, null, 0, width);

        if (rgba) {
            for (int i = 0; i < sourcePixels.length; i++) {
                System.arraycopy(Color3.int2rgba(sourcePixels[i]), 0, raster, 4 * i, 4);
            }
        } else {
            for (int i = 0; i < sourcePixels.length; i++) {
                System.arraycopy(Color3.int2rgb(sourcePixels[i]), 0, raster, 3 * i, 3);
            }
        }
        return this;
    }

    /**
     * ADDS A BUFFERED IMAGE TO THIS IMAGE
     */
    public ProImage add(BufferedImage source) {
        // The raster first takes on the source size, and is zeroed when that size differed. The
        // warning branch is reached only when that resize was refused because of a non-positive
        // dimension.
        resizeRasterIfNeeded(source.getWidth(), source.getHeight());
        if (source.getWidth() == width && source.getHeight() == height) {
            // For an 8-bit gray source into a GL image, the raw samples are scaled by 1/255 with
            // no RGB round trip; other combinations convert every ARGB pixel through
            // colorSpace.fromRGBA.
            if (source.getType() == BufferedImage.TYPE_BYTE_GRAY && colorSpace.equals(ProColorSpace.GL)) {
                int[] ps = new int[width * height];
                ps = source.getRaster().getPixels(0, 0, source.getWidth(), source.getHeight(), ps);
                for (int i = 0; i < ps.length; i++) {
                    raster[i] += ps[i] / 255f;
                }
            } else {
                int[] sourcePixels = source.getRGB(0, 0, width, height, null, 0, width);
                float[] v;
                for (int i = 0; i < sourcePixels.length; i++) {
                    v = colorSpace.fromRGBA(Color3.int2rgba(sourcePixels[i]));
                    for (int c = 0; c < v.length; c++) {
                        // The stride is the length of the converted pixel, which must match the
                        // component count of this color space.
                        raster[v.length * i + c] += v[c];
                    }
                }
            }
        } else {
            Log.warn(this, ".add - different images sizes: " + source.getWidth() + "x" + source.getHeight() + " <> " + width + "x" + height);
        }
        return this;
    }

    public ArgbBitmap bitmap() {
        // Picks the BufferedImage type from the color space: binary for BW, 8-bit gray for GL,
        // ARGB for RGBA and RGB for the rest.
        return bitmap(colorSpace.isBW() ? BufferedImage.TYPE_BYTE_BINARY
                            : colorSpace.isGL() ? BufferedImage.TYPE_BYTE_GRAY
                                                  : colorSpace.isRGBA() ? BufferedImage.TYPE_INT_ARGB
                                                                          : BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Uses direct sample writes only when the requested type matches the color space; any other
     * pairing goes through rgb(x, y) and setRGB for every pixel, losing alpha.
     */
    public ArgbBitmap bitmap(int type) {
        ArgbBitmap image = new ArgbBitmap(width, height, type);
        if (type == BufferedImage.TYPE_BYTE_BINARY && colorSpace == ProColorSpace.BW) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A value below 0.5 is written as sample 1 and any other value as 0.
                    image.getRaster().setSample(x, y, 0, raster[x + y * width] < 0.5 ? 1 : 0);
                }
            }
        } else if (type == BufferedImage.TYPE_BYTE_GRAY && colorSpace == ProColorSpace.GL) {
            float f;
            int c;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    f = raster[x + y * width];
                    // Values are clamped to 0..1 and rounded, so 0.2 gives (int) 51.5 = 51.
                    c = f < 0 ? 0 : f > 1 ? 255 : (int) (255f * f + 0.5);
                    image.getRaster().setSample(x, y, 0, c);
                }
            }
        } else if (type == BufferedImage.TYPE_INT_ARGB && colorSpace == ProColorSpace.RGBA) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, Color3.rgb2int(rgba(x, y)));
                }
            }
        } else {
            for (int y = 0, w = width(); y < height(); y++) {
                for (int x = 0; x < w; x++) {
                    image.setRGB(x, y, Color3.rgb2int(rgb(x, y)));
                }
            }
        }
        return image;
    }

    public FxImage fx() {
        return fx(null, true, null);
    }

    public FxImage fx(Image image) {
        return fx(image, true, null);
    }

    /**
     * Fills the ARGB buffer from the raster unless the caller says the buffer already holds
     * current pixels. It reuses the given image only when it is an FxImage of the same size, and
     * otherwise creates one. All rows are then written through the pixel writer in IntArgb format
     * with a scan stride of width.
     */
    public FxImage fx(Image image, boolean needsRasterToBuffer, int[] buffer) {
        buffer = needTransferBuffer(buffer);
        if (needsRasterToBuffer) {
            rasterToTransferBuffer(buffer);
        }
        image = (image == null || !(image instanceof FxImage) || !equalSize(image))
              ? new FxImage(width, height)
              : (FxImage) image;
        ((FxImage) image).getPixelWriter().setPixels(0, 0, width, height,
                WritablePixelFormat.getIntArgbInstance(),
                buffer, 0, width);
        return (FxImage) image;
    }

    public ProColorSpace colorSpace() {
        return colorSpace;
    }

    public boolean isColorSpace(ProColorSpace cs) {
        return colorSpace.is(cs);
    }

    public int bands() {
        return colorSpace.components();
    }

    public boolean hasAlpha() {
        return colorSpace.isRGBA();
    }

    public boolean isGrayLevel() {
        return colorSpace.isGL();
    }

    /**
     * Uses exact halves, so a 5x4 image has its center at (2.5, 2.0).
     */
    public VectorPoint center() {
        return VectorPoint.of(width / 2.0, height / 2.0);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int area() {
        return width * height;
    }

    public Dimension dimension() {
        return new Dimension(width(), height());
    }

    /**
     * Float values of the image as [b][h][w]
     */
    public float[][][] planes() {
        int cs = colorSpace.components;
        // The planes are fresh arrays filled from the raster; changing them does not change the
        // image.
        float[][][] planes = new float[colorSpace.components][height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < cs; c++) {
                    planes[c][y][x] = raster[(x + y * width) * cs + c];
                }
            }
        }
        return planes;
    }

    public float grayValue(int x, int y) {
        // Converts the pixel to RGB first, so this works for any color space.
        return Color3.luminosity(rgb(x, y));
    }

    public float[] hslValues(int x, int y) {
        return Color3.rgb2hsl(rgb(x, y));
    }

    public float value(int x, int y) {
        // Reads band 0 only, with no bounds or band checks.
        return raster[(x + y * width) * colorSpace.components];
    }

    public float valueAt(int x, int y, int band) {
        return raster[(x + y * width) * colorSpace.components + band];
    }

    public float extendedValue(int x, int y, int band, float... oob) {
        // Outside the image, oob[band] is returned when that entry exists; otherwise, and with no
        // oob values at all, the coordinates are clamped to the nearest edge. For width 10, x = -3
        // reads column 0 and x = 12 reads column 9.
        return band < oob.length && (x < 0 || y < 0 || x >= width || y >= height)
                       ? oob[band]
                       : raster[((x < 0 ? 0 : x < width ? x : width - 1)
                                   + ((y < 0 ? 0 : y < height ? y : height - 1) * width)) * colorSpace.components + band];
    }

    public float bilinearValue(double x, double y, int band, float... oob) {
        // Integer coordinates return the exact sample. Otherwise the four neighbours at x0, x0 +
        // 1, y0 and y0 + 1 are weighted by the fractions a and b. For x = 2.25 and y = 3, a = 0.25
        // and b = 0, giving 0.75 * v(2, 3) + 0.25 * v(3, 3). The cast truncates toward zero, so x
        // = -0.25 gives x0 = 0 and a = 0.75.
        int x0 = (int) x, y0 = (int) y;
        if (x == x0 && y == y0) {
            return extendedValue(x0, y0, band, oob);
        }
        float a = (float) (x < 0 ? 1 - x0 + x : x - x0), b = (float) (y < 0 ? 1 - y0 + y : y - y0);
        return ((extendedValue(x0, y0, band, oob) * (1 - a) + extendedValue(x0 + 1, y0, band, oob) * a) * (1 - b))
                       + ((extendedValue(x0, y0 + 1, band, oob) * (1 - a) + extendedValue(x0 + 1, y0 + 1, band, oob) * a) * b);
    }

    public float[] extendedValues(int x, int y, float[] v, float... oob) {
        // Fills v in place for bands 0 to v.length - 1 using the same out-of-bounds rule as
        // extendedValue, and returns v.
        for (int c = 0; c < v.length; c++) {
            v[c] = c < oob.length && (x < 0 || y < 0 || x >= width || y >= height)
                           ? oob[c]
                           : raster[((x < 0 ? 0 : x < width ? x : width - 1)
                                       + ((y < 0 ? 0 : y < height ? y : height - 1) * width)) * colorSpace.components + c];
        }
        return v;
    }

    public float[] bilinearValues(double x, double y, float[] v, float... oob) {
        int x0 = (int) x, y0 = (int) y;
        if (x == x0 && y == y0) {
            return extendedValues(x0, y0, v, oob);
        }
        float a = (float) (x < 0 ? 1 - x0 + x : x - x0), b = (float) (y < 0 ? 1 - y0 + y : y - y0);
        // The weights a and b are worked out once and applied to every band.
        for (int c = 0; c < v.length; c++) {
            v[c] = ((extendedValue(x0, y0, c, oob) * (1 - a) + extendedValue(x0 + 1, y0, c, oob) * a) * (1 - b))
                           + ((extendedValue(x0, y0 + 1, c, oob) * (1 - a) + extendedValue(x0 + 1, y0 + 1, c, oob) * a) * b);
        }
        return v;
    }

    public float[] values(int x, int y) {
        // Returns a new array, so the caller may change it freely.
        float[] f = new float[colorSpace.components];
        pixel(x, y, f);
        return f;
    }

    /**
     * COPIES VALUES IN PIXEL RASTER TO f
     */
    public void pixel(int x, int y, float[] f) {
        // Copies min(components, f.length) floats of the pixel into f; entries of a longer f are
        // left untouched, and the coordinates are not checked.
        for (int i = (x + y * width) * colorSpace.components, j = Math.min(i + colorSpace.components, i + f.length); i < j; i++) {
            f[i - (x + y * width) * colorSpace.components] = raster[i];
        }
    }

    /**
     * Returns a [y][x] grid of each pixel's mean over all its bands, alpha included for RGBA.
     */
    public float[][] means() {
        int cs = colorSpace.components;
        float[][] avgs = new float[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < cs; c++) {
                    avgs[y][x] += raster[(x + y * width) * cs + c];
                }
                avgs[y][x] /= cs;
            }
        }
        return avgs;
    }

    public float mean(int x, int y) {
        float t = 0;
        for (int i = (x + y * width) * colorSpace.components, j = i + colorSpace.components; i < j; i++) {
            t += raster[i];
        }
        return t / colorSpace.components;
    }

    /**
     * Packs an opaque ARGB int. RGB and GL read the raster directly and the other spaces convert
     * through rgb(x, y). Each channel keeps only its low eight bits rather than being clamped, so
     * a float of 1.0 gives 255 but one that rounds to 256 gives 0.
     */
    public int intRGB(int x, int y) {
        int xy;
        switch (colorSpace) {
            case RGB:
                xy = (x + y * width) * 3;
                return (255 << 24) |
                               ((((int) ((255f * raster[xy] + 0.5f))) & 255) << 16) |
                               ((((int) ((255f * raster[xy + 1] + 0.5f))) & 255) << 8) |
                               (((int) ((255f * raster[xy + 2] + 0.5f))) & 255);
            case GL:
                int g = (((int) ((255f * raster[x + y * width] + 0.5f))) & 255);
                return (255 << 24) |
                               (g << 16) |
                               (g << 8) |
                               g;
            default:
                float[] v = rgb(x, y);
                return (255 << 24) |
                               ((((int) ((255f * v[0] + 0.5f))) & 255) << 16) |
                               ((((int) ((255f * v[1] + 0.5f))) & 255) << 8) |
                               (((int) ((255f * v[2] + 0.5f))) & 255);
        }
    }

    public float[] rgb(int x, int y) {
        // An RGB image returns a copy of its own values; other spaces go through toRGB.
        return colorSpace == ProColorSpace.RGB ? values(x, y) : colorSpace.toRGB(values(x, y));
    }

    public float[] rgba(int x, int y) {
        return colorSpace.toRGBA(values(x, y));
    }

    /**
     * Rounds 255 * v + 0.5 down to an int with no clamping, so 0.5 gives 128.
     */
    public int[] rgb256(int x, int y) {
        float[] v = rgb(x, y);
        return new int[]{(int) (0.5 + 255f * v[0]), (int) (0.5 + 255f * v[1]), (int) (0.5 + 255f * v[2])};
    }

    public int[] rgba256(int x, int y) {
        float[] v = rgba(x, y);
        return new int[]{(int) (0.5 + 255f * v[0]), (int) (0.5 + 255f * v[1]), (int) (0.5 + 255f * v[2]), (int) (0.5 + 255f * v[3])};
    }

    public ProPixel pixel(int x, int y) {
        // Wraps a fresh copy of the values, so the ProPixel does not share the raster.
        return new ProPixel(values(x, y));
    }

    public ProPixel rgbPixel(int x, int y) {
        return new ProPixel(rgb(x, y));
    }

    /**
     * SETS int.rgb color to x and y (converted to this space).
     */
    public void setRGB(int x, int y, int c) {
        // The ARGB int is split into RGBA floats, converted into this space and written through
        // the bounds-checked setPixel.
        setPixel(x, y, colorSpace.fromRGBA(Color3.int2rgba(c)));
    }

    public void setValue(int x, int y, int band, double value) {
        // A negative band writes the value into every component of the pixel.
        setValueAt(x, y, band, (float) value);
    }

    /**
     * Sets an image pixel.
     */
    public void setPixel(int x, int y, ProPixel pixel) {
        setPixel(x, y, pixel.values());
    }

    public List<ProPixel> list() {
        // Pixels are listed row by row, each as its own ProPixel copy.
        List<ProPixel> list = new ArrayList<>(area());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                list.add(pixel(x, y));
            }
        }
        return list;
    }

    /**
     * Computes the histogram of gradients of the region x0,y0 to x0+cellSize,
     * y0+cellSize
     */
    public void hog(int x0, int y0, int cellSize, float[] bins) {
        // Each pixel of the cellSize x cellSize block is compared with its left and right
        // neighbours and its upper and lower neighbours, and the differences are summed over all
        // bands. A difference is taken only when both neighbours pass the range test, and
        // otherwise it stays 0. The magnitude g is the mean of |dx| and |dy|. bins is added to,
        // never reset, so the caller clears it between cells.
        int cs = colorSpace().components(), w = width(), h = height(), x, y;
        float[] ps = new float[cs], pt = new float[cs];
        for (int u = 0; u < cellSize; u++) {
            for (int v = 0; v < cellSize; v++) {
                x = x0 + v;
                y = y0 + u;
                float dx = 0, dy = 0, g;
                // Calculate gradients
                if (y < h && x - 1 > 0 && x + 1 < w) {
                    pixel(x - 1, y, ps);
                    pixel(x + 1, y, pt);
                    for (int c = 0; c < cs; c++) {
                        dx += pt[c] - ps[c];
                    }
                }
                if (x < w && y - 1 > 0 && y + 1 < h) {
                    pixel(x, y - 1, ps);
                    pixel(x, y + 1, pt);
                    for (int c = 0; c < cs; c++) {
                        dy += pt[c] - ps[c];
                    }
                }
                g = (Math.abs(dx) + Math.abs(dy)) / 2f;
                if (g > 0) {
                    double angle;
                    // atan2 gives -180..180 degrees; adding 180 to negative angles folds opposite
                    // directions onto the 0..180 range.
                    if ((angle = Math.toDegrees(Math.atan2(dy, dx))) < 0) {
                        angle += 180;
                    }
                    // With 9 bins, 45 degrees maps to (int)(0.5 + 45 * 8 / 180) = 2, while exactly
                    // 180 degrees lands in the last bin, which the next two lines move into bin 0.
                    bins[angle < 0 ? 0 : angle > 180 ? bins.length - 1 : (int) (0.5 + angle * (bins.length - 1) / 180.0)] += g;
                    // Make 0 and 180 same
                    bins[0] += bins[bins.length - 1];
                    bins[bins.length - 1] = 0;
                }
            }
        }
    }

    /**
     * CLEARS THE IMAGE WITH BLACK PIXEL
     */
    public ProImage clear() {
        // The black pixel comes from the color space, so what black means there is set by
        // ProColorSpace.
        return clear(colorSpace.blackPixel());
    }

    /**
     * CLEARS THE IMAGE WITH WHITE PIXEL
     */
    public ProImage clearWhite() {
        return clear(colorSpace.whitePixel());
    }

    /**
     * CLEARS THE IMAGE
     */
    public ProImage clear(ProPixel pixel) {
        // Writes through the bounds-checked setPixel; a pixel with fewer components than the space
        // leaves the remaining bands unchanged.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                setPixel(x, y, pixel.components);
            }
        }
        return this;
    }

    /**
     * RETURNS AN IMAGE IN THE target SPACE
     */
    public ProImage toSpace(ProColorSpace target) {
        // The same space returns this very object, not a copy, so changing the result also changes
        // the original. Otherwise every pixel goes through RGBA into the target space.
        if (target.equals(colorSpace)) {
            return this;
        }
        ProImage image = new ProImage(target, width(), height());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setPixel(x, y, target.fromRGBA(colorSpace.toRGBA(values(x, y))));
            }
        }
        return image;
    }

    // SELF OPERATORS
    public ProImage add(float b) {
        // The scalar operators work in place over every float, alpha included, and return this so
        // calls can be chained; dividing by zero follows float rules and gives infinities or NaN.
        for (int i = 0, l = raster.length; i < l; i++) {
            raster[i] += b;
        }
        return this;
    }

    public ProImage subtract(float b) {
        for (int i = 0, l = raster.length; i < l; i++) {
            raster[i] -= b;
        }
        return this;
    }

    public ProImage multiply(float b) {
        for (int i = 0, l = raster.length; i < l; i++) {
            raster[i] *= b;
        }
        return this;
    }

    public ProImage divide(float b) {
        for (int i = 0, l = raster.length; i < l; i++) {
            raster[i] /= b;
        }
        return this;
    }

    /**
     * DIFFERENCE KEEPS THE SIGN
     */
    public ProImage difference(ProImage b) {
        // Returns a new image of signed differences; b must have at least as many raster floats as
        // this one.
        ProImage image = new ProImage(colorSpace(), width(), height());
        for (int i = 0, l = raster.length; i < l; i++) {
            image.raster[i] = raster[i] - b.raster[i];
        }
        return image;
    }

    public ProImage difference(ProImage b, float scale) {
        // With the default offset 0.5, equal pixels map to mid-gray.
        return difference(b, scale, 0.5f);
    }

    public ProImage difference(ProImage b, float scale, float plus) {
        ProImage image = new ProImage(colorSpace(), width(), height());
        for (int i = 0, l = raster.length; i < l; i++) {
            // For example, with scale 0.5 and plus 0.5, values 0.9 and 0.3 give (0.6 * 0.5) + 0.5
            // = 0.8.
            image.raster[i] = (raster[i] - b.raster[i]) * scale + plus;
        }
        return image;
    }

    public ProImage selfDifference(ProImage b, float scale, float plus, boolean reversed) {
        // Writes the result over this raster instead of allocating a new image.
        if (reversed) {
            // reversed swaps the operands, giving b - this instead of this - b.
            for (int i = 0, l = raster.length; i < l; i++) {
                raster[i] = (b.raster[i] - raster[i]) * scale + plus;
            }
        } else {
            for (int i = 0, l = raster.length; i < l; i++) {
                raster[i] = (raster[i] - b.raster[i]) * scale + plus;
            }
        }
        return this;
    }

    /**
     * ABSOLUTE DIFFERENCE
     */
    public ProImage absDifference(ProImage b) {
        return absDifference(b, null);
    }

    public ProImage absDifference(ProImage b, ProImage image) {
        // The output image is reused through need when its size and space match, so repeated calls
        // can share one buffer.
        image = need(image);
        for (int i = 0, l = raster.length; i < l; i++) {
            image.raster[i] = Math.abs(raster[i] - b.raster[i]);
        }
        return image;
    }

    /**
     * MEAN VALUE ON RASTER
     */
    public float meanValue() {
        // Averages every float of every band together; an empty raster gives 0 / 0, which is NaN.
        float sum = 0;
        for (int i = 0, l = raster.length; i < l; i++) {
            sum += raster[i];
        }
        return sum / raster.length;
    }

    public float[] meanValues() {
        // Band c collects the floats at positions c, c + ncs, c + 2 * ncs and so on, and each sum
        // is divided by the pixel count; an empty raster yields NaN for each band.
        int ncs = colorSpace.components;
        float[] sums = new float[ncs];
        for (int i = 0, l = raster.length; i < l; i++) {
            sums[i % ncs] += raster[i];
        }
        for (int i = 0; i < ncs; i++) {
            sums[i] /= (raster.length / ncs);
        }
        return sums;
    }

    public ProImage add(ProImage b) {
        // Returns a new image holding the element-wise sum; this image and b are left unchanged.
        ProImage image = new ProImage(colorSpace(), width(), height());
        for (int i = 0, l = raster.length; i < l; i++) {
            image.raster[i] = raster[i] + b.raster[i];
        }
        return image;
    }

    public double mse(ProImage b) {
        // Sums module2 of each pixel difference and divides by width * height * components, the
        // total number of values compared.
        double sum = 0;
        for (int y = 0; y < height(); y++) {
            for (int x = 0; x < width(); x++) {
                sum += pixel(x, y).subtract(b.pixel(x, y)).module2();
            }
        }
        sum /= width() * height() * colorSpace().components();
        return sum;
    }

    /**
     * 20.0 * log ((255.0 / Math.sqrt (mse)));
     */
    public double psnr(ProImage b) {
        // The natural-log ratio computes a base-10 logarithm. An mse of 1 gives 20 * log10(255),
        // about 48.13 dB, and identical images give mse 0 and an infinite result.
        return 20.0 * Math.log(255.0 / Math.sqrt(mse(b))) / Math.log(10);
    }

    public boolean equalSizeAndSpace(ProImage b) {
        return equalSize(b) && equalSpace(b);
    }

    public boolean equalSize(int w, int h) {
        return width() == w && height() == h;
    }

    public boolean equalSize(ProImage b) {
        return b != null && equalSize(b.width(), b.height());
    }

    public boolean equalSize(Dimension r) {
        return r != null && equalSize(r.width, r.height);
    }

    public boolean equalSize(Image image) {
        // The JavaFX double size is rounded to the nearest int before comparing.
        return equalSize((int) Math.round(image.getWidth()), (int) Math.round(image.getHeight()));
    }

    /**
     * EQUAL SPACE AS OTH
     */
    public boolean equalSpace(ProImage b) {
        return colorSpace().equals(b.colorSpace());
    }

    public ProImage inverse() {
        // Each value v becomes 1 - v in a new image, so 0.2 becomes 0.8 and alpha is inverted too.
        float[] rast = new float[raster.length];
        for (int i = 0; i < rast.length; i++) {
            rast[i] = 1 - raster[i];
        }
        return new ProImage(colorSpace, width, height, rast);
    }

    public ProImage selfInverse() {
        for (int i = 0; i < raster.length; i++) {
            raster[i] = 1 - raster[i];
        }
        return this;
    }

    public ProImage selfBinarize(double threshold) {
        // Values at or below the threshold become 0 and the rest 1; with threshold 0.5, a value of
        // exactly 0.5 becomes 0.
        for (int i = 0; i < raster.length; i++) {
            raster[i] = raster[i] <= threshold ? 0 : 1;
        }
        return this;
    }

    /**
     * Set all components to gray.
     */
    public ProImage selfGray() {
        // Each pixel's bands are all set to their mean, so (0.2, 0.4, 0.9) becomes 0.5 in every
        // band; for RGBA the alpha is included in the mean and overwritten.
        int b = bands();
        for (int i = 0, l = raster.length; i < l; i += b) {
            float sum = 0;
            for (int c = 0; c < b; c++) {
                sum += raster[i + c];
            }
            sum /= b;
            for (int c = 0; c < b; c++) {
                raster[i + c] = sum;
            }
        }
        return this;
    }

    public void selectiveBlur() {
    }

    /**
     * Applies several filters to the image.
     */
    public ProImage filter(ImageFilter... filters) {
        // The FilterList applies the filters and returns its own result.
        return new FilterList(filters).filter(this);
    }

    /**
     * Applies several filters to the image n times.
     */
    public ProImage filter(int n, ImageFilter... filters) {
        // Each pass takes the previous result as input; with n of zero or less, this image itself
        // is returned.
        ImageFilter list = new FilterList(filters);
        ProImage image = this;
        for (int i = 0; i < n; i++) {
            image = list.filter(image);
        }
        return image;
    }

    public boolean write(String path) {
        return write(new File(path));
    }

    public boolean write(File file) {
        return write(file, null);
    }

    public boolean write(File file, String extension) {
        if (file == null) {
            return false;
        }
        String p = file.getPath();
        // An empty extension is taken from the path; otherwise a leading dot is dropped, so ".png"
        // becomes "png".
        extension = FluentString.isEmpty(extension)
                            ? FileRef.extension(p, true)
                            : extension.startsWith(".") ? extension.substring(1, extension.length()) : extension;
        try {

            // The bitmap type follows the color space, as chosen by bitmap(); any exception is
            // logged and reported as false.
            ImageIO.write(bitmap(), extension, new File(p));
            return true;
        } catch (Exception e) {
            Log.error(this, e);
            return false;
        }
    }

    public int nbOfComponents() {
        return colorSpace.components;
    }

    /**
     * NUMBER OF DISTINCTS COLORS
     */
    public int nbOfColors() {
        int n = 0;
        // Distinct colors are counted by set membership of ProPixel copies, so the result follows
        // ProPixel's equality and hashing.
        Set<ProPixel> pixels = new HashSet<>();
        if (raster != null) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels.add(pixel(x, y));
                }
            }
            n = pixels.size();
        }
        return n;
    }

    /**
     * NUMBER OF DARK PIXELS
     */
    public int nbOfDarkPixels() {
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel counts as dark when the mean of all its bands is below 0.5.
                if (pixel(x, y).mean() < 0.5f) {
                    n++;
                }
            }
        }
        return n;
    }

    public Bounds3 bounds() {
        return new Bounds3(0, 0, width, height);
    }

    /**
     * CREATES A NEW IMAGE EQUAL TO this
     */
    public ProImage copy() {
        return copyTo(null);
    }

    /**
     * COPIES THIS IMAGE TO image
     */
    public ProImage copyTo(ProImage image) {
        // The target is reused when it matches in size and space; otherwise a fresh image is
        // derived. The whole raster is then copied into it.
        image = image == null || !image.equalSizeAndSpace(this) ? derive(null) : image;
        System.arraycopy(raster, 0, image.raster, 0, raster.length);
        return image;
    }

    @Override
    public String toString() {
        return "Img" + colorSpace() + "(" + width() + "x" + height() + ")";
    }

    public static ProImage read(String path) {
        return read(new File(path));
    }

    public static ProImage read(File file) {
        try {
            // ImageIO returns null when no reader accepts the file, which gives null here; an
            // IOException is logged and also gives null.
            BufferedImage image = ImageIO.read(file);
            return image == null ? null : new ProImage(image);
        } catch (IOException iOException) {
            Log.warn(ProImage.class, iOException);
        }
        return null;
    }

    public static ProImage read(InputStream stream) {
        try {
            // The color space is picked from the decoded image, and the stream is closed after
            // decoding.
            ProImage image = new ProImage(ImageIO.read(stream));
            stream.close();
            return image;
        } catch (IOException iOException) {
            Log.warn(ProImage.class, iOException);
        }
        return null;
    }

    // CLASS METHODS
    public static ProImage Read(Image image) {
        return Read(image, false);
    }

    public static ProImage Read(Image image, boolean rgba) {
        return Read(image, rgba, null, null);
    }

    public static ProImage Read(Image image, boolean rgba, ProImage resultingImage, int[] buffer) {
        // Only the size is compared, so a reused image keeps its own color space, and that space
        // decides how transferBufferToRaster unpacks the pixels.
        if (resultingImage == null || !resultingImage.equalSize(image)) {
            resultingImage = new ProImage(rgba ? ProColorSpace.RGBA : ProColorSpace.RGB, (int) image.getWidth(), (int) image.getHeight());
        }
        buffer = resultingImage.needTransferBuffer(buffer);
        image.getPixelReader().getPixels(0, 0,
                resultingImage.width, resultingImage.height,
                WritablePixelFormat.getIntArgbInstance(),
                buffer, 0, resultingImage.width);
        resultingImage.transferBufferToRaster(buffer);
        // Records which JavaFX image this raster was read from.
        resultingImage.hashObject = image;
        return resultingImage;
    }

    /**
     * USES ARGB
     */
    public static int[] ReadIntoTransferBuffer(Image image, boolean rgba, ProImage resultingImage, int[] buffer) {
        // Resizes the target to the image's rounded size and to RGB or RGBA, then only fills the
        // ARGB buffer. The raster is left for a later transferBufferToRaster or
        // sliceTransferBufferToRaster call.
        resultingImage.resizeRasterIfNeeded(rgba ? ProColorSpace.RGBA : ProColorSpace.RGB, (int) Math.round(image.getWidth()), (int) Math.round(image.getHeight()));
        buffer = resultingImage.needTransferBuffer(buffer);
        image.getPixelReader().getPixels(0, 0,
                resultingImage.width, resultingImage.height,
                WritablePixelFormat.getIntArgbInstance(),
                buffer, 0, resultingImage.width);
        return buffer;
    }

    /**
     * Create a new RGB/RGBA mode ProImage object from the specified
     * BufferedImage.
     */
    public static ProImage GetRGB(BufferedImage image, boolean rgba) {
        // Starts from a default image, which updateToRGB then resizes and converts.
        return new ProImage().updateToRGB(image, rgba);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean in(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    public void clampValues() {
        // Clamps every float, alpha included, into 0..1 in place.
        for (int i = 0; i < raster.length; i++) {
            if (raster[i] < 0) {
                raster[i] = 0;
            } else if (raster[i] > 1) {
                raster[i] = 1;
            }
        }
    }

    /**
     * Zeroes the r, g or b bands that are not active.
     */
    public void bandActivation(boolean[] bandsActive) {
        // Works only when there are at least three components and at least one of the first three
        // flags is false. Each inactive band is zeroed at stride components, and any fourth band
        // such as alpha is left alone.
        if (colorSpace.components >= 3 && bandsActive.length >= 3
                    && (!bandsActive[0] || !bandsActive[1] || !bandsActive[2])) {
            for (int c = 0; c < 3; c++) {
                if (!bandsActive[c]) {
                    for (int i = c; i < raster.length; i += colorSpace.components) {
                        raster[i] = 0;
                    }
                }
            }
        }
    }

    @Override
    public float getValue(int x, int y) {
        // With the default bandIndex of -1, this returns the mean of all bands.
        return getValueAt(x, y, bandIndex);
    }

    @Override
    public float getValueAt(int x, int y, int band) {
        // An outside coordinate returns outOfBoundsValue itself when it is above -1; otherwise the
        // coordinate is clamped to the edge. For width 10, x = -4 reads column 0.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            if (outOfBoundsValue > -1) {
                return outOfBoundsValue;
            } else {
                x = extend(x, width);
                y = extend(y, height);
            }
        }
        return band < 0 ? mean(x, y) : valueAt(x, y, band);
    }

    /**
     * Get de pixel value of a velue in the image in double coordinates taking
     * into account the interpolation mode (x and y as double).
     */
    @Override
    public float getInterpolatedValue(double x, double y) {
        return getInterpolatedValueAt(x, y, bandIndex);
    }

    @Override
    public float getInterpolatedValueAt(double x, double y, int band) {
        // Each sample goes through getValueAt, so the out-of-bounds policy and the band mean apply
        // to all four neighbours. In nearest mode Math.round picks the pixel, so 2.5 reads column
        // 3 and -0.5 reads column 0.
        if (interpolationMode == INTERPOLATION_BILINEAR) {
            int x0 = (int) x, y0 = (int) y;
            if (x == x0 && y == y0) {
                return getValueAt(x0, y0, band);
            }
            float a = (float) (x < 0 ? 1 - x0 + x : x - x0), b = (float) (y < 0 ? 1 - y0 + y : y - y0);
            return ((getValueAt(x0, y0, band) * (1 - a) + getValueAt(x0 + 1, y0, band) * a) * (1 - b))
                           + ((getValueAt(x0, y0 + 1, band) * (1 - a) + getValueAt(x0 + 1, y0 + 1, band) * a) * b);
        } else {
            return getValueAt((int) Math.round(x), (int) Math.round(y), band);
        }
    }

    @Override
    public float[][] getPlane() {
        return getPlaneAt(bandIndex);
    }

    @Override
    public float[][] getPlaneAt(int band) {
        return getPlaneAt(band, null);
    }

    public float[][] getPlaneAt(int band, float[][] plane) {
        // A negative band starts from a copy of band 0, adds the other bands and divides by the
        // component count, giving the mean plane.
        if (band < 0) {
            int nbc = nbOfComponents();
            plane = planeAt(0, plane);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    for (int c = 1; c < nbc; c++) {
                        plane[y][x] += valueAt(x, y, c);
                    }
                    plane[y][x] = plane[y][x] / nbc;
                }
            }
            return plane;
        } else {
            return planeAt(band, plane);
        }
    }

    public float[][] planeAt(int band) {
        return planeAt(band, null);
    }

    public float[][] planeAt(int band, float[][] array) {
        // The given array is reused only when it is already [height][width]; otherwise a new one
        // is allocated.
        if (array == null || array.length != height || array[0].length != width) {
            array = new float[height][width];
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                array[y][x] = raster[(x + y * width) * colorSpace.components + band];
            }
        }
        return array;
    }

    public void setValue(int x, int y, float value) {
        // Out-of-range writes are dropped unless bounds checking is turned off. A negative
        // bandIndex writes the value into every band of the pixel.
        if (disableSetterBoundsChecking || (x >= 0 && y >= 0 && x < width && y < height)) {
            if (bandIndex < 0) {
                for (int i = (x + y * width) * colorSpace.components, j = 0, l = colorSpace.components; j < l; i++, j++) {
                    raster[i] = value;
                }
            } else {
                raster[(x + y * width) * colorSpace.components + bandIndex] = value;
            }
        }
    }

    @Override
    public void setValue(int x, int y, double value) {
        setValue(x, y, (float) value);
    }

    public void setValueAt(int x, int y, int band, float value) {
        // Same bounds and all-bands rule as setValue, with the band given explicitly.
        if (disableSetterBoundsChecking || (x >= 0 && y >= 0 && x < width && y < height)) {
            if (band < 0) {
                for (int i = (x + y * width) * colorSpace.components, j = 0, l = colorSpace.components; j < l; i++, j++) {
                    raster[i] = value;
                }
            } else {
                raster[(x + y * width) * colorSpace.components + band] = value;
            }
        }
    }

    @Override
    public void setValueAt(int x, int y, int band, double value) {
        setValueAt(x, y, band, (float) value);
    }

    @Override
    public float[] getPixel(int x, int y) {
        // The returned array is the shared pixelCache, so the result must be copied before the
        // next call.
        if (pixelCache.length != colorSpace.components) {
            pixelCache = new float[colorSpace.components];
        }
        if (x < 0 || y < 0 || x >= width || y >= height) {
            if (outOfBoundsValue > -1) {
                for (int c = 0; c < pixelCache.length; c++) {
                    pixelCache[c] = outOfBoundsValue;
                }
                return pixelCache;
            } else {
                x = extend(x, width);
                y = extend(y, height);
            }
        }
        pixel(x, y, pixelCache);
        return pixelCache;
    }

    @Override
    public void getPixel(int x, int y, float[] v) {
        // Outside the image, every entry of v takes outOfBoundsValue when it is above -1;
        // otherwise the coordinates are clamped and the edge pixel is copied.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            if (outOfBoundsValue > -1) {
                for (int c = 0; c < v.length; c++) {
                    v[c] = outOfBoundsValue;
                }
                return;
            } else {
                x = extend(x, width);
                y = extend(y, height);
            }
        }
        pixel(x, y, v);
    }

    @Override
    public void setPixel(int x, int y, float... pv) {
        if (disableSetterBoundsChecking || (x >= 0 && y >= 0 && x < width && y < height)) {
            // Copies min(pv.length, components) values, so extra values are ignored and missing
            // ones leave bands unchanged.
            for (int i = (x + y * width) * colorSpace.components, j = 0, l = pv.length < colorSpace.components ? pv.length : colorSpace.components; j < l; i++, j++) {
                raster[i] = pv[j];
            }
        }
    }

    public void setPixel(int x, int y, double[] pv) {
        for (int i = (x + y * width) * colorSpace.components, j = 0, l = pv.length < colorSpace.components ? pv.length : colorSpace.components; j < l; i++, j++) {
            raster[i] = (float) pv[j];
        }
    }

    @Override
    public void setPlane(float[][] discrete) {
        setPlaneAt(bandIndex, discrete);
    }

    @Override
    public void setPlaneAt(int band, float[][] discrete) {
        int cs = colorSpace.components;
        // Takes on the plane's size first; when that size differs, the raster is reallocated and
        // the other bands become zero.
        resizeRasterIfNeeded(discrete[0].length, discrete.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                raster[(x + y * width) * cs + band] = discrete[y][x];
            }
        }
    }

    private int extend(int v, int limit) {
        // Clamps into 0 to limit - 1, so with limit 10, -2 becomes 0 and 12 becomes 9.
        return v < 0 ? 0 : v >= limit ? limit - 1 : v;
    }

    /**
     * REPLACES band CONTENTS WITH THE THOSE OF img
     */
    public ProImage updatePlaneWith(ProImage img, int band) {
        if (img != this) {
            // Takes on img's size first and then steps through img's raster one pixel at a time,
            // copying only the chosen band.
            setDimensions(img.width(), img.height());
            for (int i = 0, l = img.raster.length; i < l; i += img.colorSpace.components) {
                raster[i + band] = img.raster[i + band];
            }
        }
        return this;
    }

    /**
     * UPDATES WITH A BUFFERED IMAGE WITHOUT CHANGING COLORSPACE
     */
    public ProImage updateWith(BufferedImage image) {
        // The color space stays as it is. An 8-bit gray source into GL is read as raw samples over
        // 255, and anything else is converted from ARGB through fromRGBA.
        setDimensions(image.getWidth(), image.getHeight());
        if (image.getType() == BufferedImage.TYPE_BYTE_GRAY && colorSpace.equals(ProColorSpace.GL)) {
            int[] ps = new int[width * height];
            ps = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), ps);
            for (int i = 0; i < ps.length; i++) {
                raster[i] = ps[i] / 255f;
            }
        } else {
            int[] sourcePixels = image.getRGB(0, 0, width, height, null, 0, width);
            float[] v;
            for (int i = 0; i < sourcePixels.length; i++) {
                v = colorSpace.fromRGBA(Color3.int2rgba(sourcePixels[i]));
                System.arraycopy(v, 0, raster, v.length * i, v.length);
            }
        }
        return this;
    }

    /**
     * SWAPS IMAGE DATA WITH THAT OF IMG
     */
    public void swapRasterWith(ProImage img) {
        // Swaps filename, color space, raster, size and pixel cache. bandIndex, outOfBoundsValue,
        // interpolationMode and the setter bounds flag stay with each object, and both hash
        // objects are cleared.
        if (img == this) {
            return;
        }
        String tmpS = filename;
        ProColorSpace tmpCS = colorSpace;
        float[] tmpR = raster;
        int tmpW = width, tmpH = height;
        float[] tmpC = pixelCache;

        filename = img.filename;
        colorSpace = img.colorSpace;
        raster = img.raster;
        width = img.width;
        height = img.height;
        pixelCache = img.pixelCache;
        hashObject = null;

        img.filename = tmpS;
        img.colorSpace = tmpCS;
        img.raster = tmpR;
        img.width = tmpW;
        img.height = tmpH;
        img.pixelCache = tmpC;
        img.hashObject = null;
    }

    /**
     * UPDATES WITH AN IMAPRO IMAGE WITHOUT CHANGING COLORSPACE EXCEPT
     * PLANEING
     */
    public ProImage updateWith(ProImage img, int band) {
        if (img != this) {
            // A negative band replaces the whole image. A matching space copies through
            // ArrayUtils.copyInto and keeps the array it returns, and a different space converts
            // each pixel through RGBA.
            if (band < 0) {
                resizeRasterIfNeeded(img.width(), img.height());
                if (img.colorSpace.equals(colorSpace)) {
                    raster = ArrayUtils.copyInto(img.raster, raster);
                } else {
                    int io = 0;
                    float[] v = new float[img.colorSpace.components];
                    // i walks img's raster in steps of img's component count, while io walks this
                    // raster in steps of this space's count.
                    for (int i = 0, l = img.raster.length; i < l; i += img.colorSpace.components) {
                        for (int j = i; j < i + img.colorSpace.components; j++) {
                            v[j - i] = img.raster[j];
                        }
                        v = colorSpace.fromRGBA(img.colorSpace.toRGBA(v));
                        for (int j = io; j < io + colorSpace.components; j++) {
                            raster[j] = v[j - io];
                        }
                        io += colorSpace.components;
                    }
                }
            } else {
                updatePlaneWith(img, band);
            }
        }
        return this;
    }

    @Override
    public void setDimensions(int w, int h) {
        resizeRasterIfNeeded(w, h);
    }

    @Override
    public void setRasterFrom(ImaproImage image) {
        if (image != this) {
            hashObject = null;
            if (image instanceof ProImage) {
                updateWith((ProImage) image, bandIndex);
            } else {
                setDimensions(image.getWidth(), image.getHeight());
                if (bandIndex < 0) {
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            setPixel(x, y, image.getPixel(x, y));
                        }
                    }
                } else {
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            setValue(x, y, image.getValueAt(x, y, bandIndex));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setRasterSliceFrom(ImaproImage image, int fromX, int toX) {
        if (image != this) {
            hashObject = null;
            setDimensions(image.getWidth(), image.getHeight());
            if (bandIndex < 0) {
                // Each source pixel is read into at least three values, so the first three bands
                // and any further bands of this image are copied for every column in [fromX, toX).
                float[] p = new float[Math.max(3, colorSpace.components)];
                for (int y = 0; y < height; y++) {
                    for (int x = fromX; x < toX; x++) {
                        image.getPixel(x, y, p);
                        setPixel(x, y, p);
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    for (int x = fromX; x < toX; x++) {
                        setValue(x, y, image.getValueAt(x, y, bandIndex));
                    }
                }
            }
        }
    }

    @Override
    public int getBandIndex() {
        return bandIndex;
    }

    @Override
    public int getNbOfBands() {
        return colorSpace.components;
    }

    public void setBandIndex(int bandIndex) {
        // For example, 0 selects the first band for getValue and setValue, while -1 makes them use
        // the band mean and write every band.
        this.bandIndex = bandIndex;
    }

    @Override
    public void setOutOfBounds(float outOfBoundsValue) {
        this.outOfBoundsValue = outOfBoundsValue;
    }

    @Override
    public void setInterpolation(int interpolation) {
        this.interpolationMode = interpolation;
    }

    public Object hashObject() {
        return hashObject;
    }

    public void setHashObject(Object hashObject) {
        this.hashObject = hashObject;
    }

    public void clearHashObject() {
        this.hashObject = null;
    }

}
