/*
 * Encodes a series of Bitmaps into an animated GIF89a stream. The caller calls start with a
 * stream, may set frame rate, repeat count and transparent colour, then calls addFrame once per
 * frame and finish last. Delay and transparency are read for each frame, but repeat matters only
 * before the first frame, because the loop extension is written with the header. Each frame is
 * reduced to at most 256 colours by quantize, written with its own colour table, and compressed by
 * writeLzw. writeLzw shares the bit buffer and sub-block fields with writeCode, addByte and
 * flushBlock, and resets them for every frame.
 */
package com.example.jituo.wxkzt.gif;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 动态 GIF 生成器（GIF89a）：每帧使用局部颜色表，图像数据用 LZW 压缩。
 */
public class AnimatedGifMaker {

    /**
     * GIF caps LZW codes at 12 bits, so the table holds at most 4096 codes.
     */
    private static final int MAX_CODES = 4096;
    /**
     * Larger than 4096, so the probe loop in writeLzw always reaches a free slot and ends.
     */
    private static final int HASH_SIZE = 5003;

    private OutputStream out;
    private boolean firstFrame = true;
    private int delay = 0;            // 帧间隔，单位 1/100 秒
    private int repeat = -1;          // <0 不写循环扩展，0 无限循环
    private boolean hasTransparent = false;
    private int transparentRgb;

    // LZW 输出状态
    private final byte[] block = new byte[255];
    private int blockLen;
    /**
     * Pending output bits, lowest first. Fewer than 8 remain between codes, so adding a code of up
     * to 12 bits stays within an int.
     */
    private int bitBuffer;
    private int bitCount;
    private int codeSize;

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        // Resetting firstFrame lets the same instance begin a new file after finish.
        out = new BufferedOutputStream(os);
        firstFrame = true;
        return true;
    }

    public void setFrameRate(float fps) {
        if (fps > 0f) {
            // Converts frames per second to the GIF delay in hundredths of a second: 10 fps gives
            // 10, and 3 fps gives round(33.3) = 33. Zero or negative rates keep the previous
            // delay.
            delay = Math.round(100f / fps);
        }
    }

    public void setRepeat(int count) {
        repeat = count;
    }

    public void setTransparent(Color color) {
        hasTransparent = color != null;
        // Only the RGB part is kept, to match the alpha-free palette colours. Null turns
        // transparency off.
        transparentRgb = hasTransparent ? color.toArgb() & 0xFFFFFF : 0;
    }

    public boolean addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            writeFrame(pixels, w, h);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3B);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Cleared even when writing fails, so later addFrame and finish calls return false
            // until start is called again.
            out = null;
        }
    }

    private void writeFrame(int[] pixels, int w, int h) throws IOException {
        int[] palette = new int[256];
        byte[] indices = new byte[pixels.length];
        int count = quantize(pixels, palette, indices);
        int bits = 1;
        // Finds the smallest table of 2^bits entries that holds count colours, never fewer than 2
        // entries; 5 colours give bits = 3 and an 8-entry table.
        while ((1 << bits) < count) {
            bits++;
        }
        if (firstFrame) {
            // The header, screen size and loop extension are written once, using the first frame's
            // width and height.
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(w);
            writeShort(h);
            out.write(new byte[]{0, 0, 0});    // 无全局颜色表、背景色索引、宽高比
            // NETSCAPE2.0 application extension: a 3-byte sub-block holding id 1 and the
            // little-endian loop count, where 0 loops forever.
            if (repeat >= 0) {
                out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
                out.write("NETSCAPE2.0".getBytes("US-ASCII"));
                out.write(new byte[]{0x03, 0x01});
                writeShort(repeat);
                out.write(0);
            }
            firstFrame = false;
        }
        // 图形控制扩展：有透明色时处置方式为 2（恢复背景）
        out.write(new byte[]{0x21, (byte) 0xF9, 0x04});
        // Packed field: disposal method 2 in bits 2-4 plus the transparency flag in bit 0, or 0
        // when no transparent colour is set.
        out.write(hasTransparent ? (2 << 2) | 1 : 0);
        writeShort(delay);
        // The transparent index is the palette entry nearest the requested colour, so that colour
        // need not occur exactly in the frame.
        out.write(hasTransparent ? nearest(palette, count, transparentRgb) : 0);
        out.write(0);
        // 图像描述符 + 局部颜色表
        out.write(0x2C);
        writeShort(0);    // left
        writeShort(0);    // top
        writeShort(w);
        writeShort(h);
        // 0x80 flags a local colour table. The low three bits hold bits - 1, declaring 2^bits
        // entries.
        out.write(0x80 | (bits - 1));
        // Pads the table to the declared 2^bits entries with black.
        for (int i = 0; i < (1 << bits); i++) {
            int c = i < count ? palette[i] : 0;
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
        // GIF needs an LZW minimum code size of at least 2, so a 2-colour frame still uses 2.
        writeLzw(indices, Math.max(2, bits));
    }

    /** 生成颜色表并把每个像素映射为索引，返回颜色数。 */
    private int quantize(int[] pixels, int[] palette, byte[] indices) {
        HashMap<Integer, Integer> exact = new HashMap<>();
        for (int p : pixels) {
            Integer rgb = p & 0xFFFFFF;
            if (!exact.containsKey(rgb)) {
                // A 257th distinct colour abandons the exact map and falls through to bucketing,
                // which overwrites the palette slots filled so far.
                if (exact.size() == 256) {
                    exact = null;
                    break;
                }
                // exact.size() is read before put, so each new colour gets the next free index,
                // starting at 0.
                palette[exact.size()] = rgb;
                exact.put(rgb, exact.size());
            }
        }
        if (exact != null) {
            for (int i = 0; i < pixels.length; i++) {
                indices[i] = (byte) (int) exact.get(pixels[i] & 0xFFFFFF);
            }
            // At least 1, so a frame with no pixels still reports one colour.
            return Math.max(exact.size(), 1);
        }
        // 超过 256 色：按 3-3-2 位分桶，桶内取平均色
        long[] sums = new long[256 * 3];
        int[] counts = new int[256];
        for (int p : pixels) {
            // Keeps the top 3 bits of red, 3 of green and 2 of blue; for example, 0xFF8040 gives
            // 0xE0 | 0x10 | 0x01 = bucket 241.
            int b = ((p >> 16) & 0xE0) | ((p >> 11) & 0x1C) | ((p >> 6) & 0x03);
            counts[b]++;
            sums[b * 3] += (p >> 16) & 0xFF;
            sums[b * 3 + 1] += (p >> 8) & 0xFF;
            sums[b * 3 + 2] += p & 0xFF;
        }
        int count = 0;
        for (int b = 0; b < 256; b++) {
            if (counts[b] > 0) {
                int n = counts[b];
                // Only non-empty buckets get a palette entry, so count can be below 256 and the
                // entries stay packed from index 0.
                palette[count++] = (int) (sums[b * 3] / n) << 16
                        | (int) (sums[b * 3 + 1] / n) << 8 | (int) (sums[b * 3 + 2] / n);
            }
        }
        // 按 RGB555 缓存最近色查找结果
        int[] cache = new int[1 << 15];
        Arrays.fill(cache, -1);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // 15-bit key from the top 5 bits of each channel. Pixels sharing a key reuse the first
            // pixel's lookup instead of searching again.
            int key = ((p >> 9) & 0x7C00) | ((p >> 6) & 0x03E0) | ((p >> 3) & 0x001F);
            if (cache[key] < 0) {
                cache[key] = nearest(palette, count, p & 0xFFFFFF);
            }
            indices[i] = (byte) cache[key];
        }
        return count;
    }

    /**
     * Linear search by squared RGB distance. The first of equally near entries wins, and a count
     * of 0 returns 0.
     */
    private static int nearest(int[] palette, int count, int rgb) {
        int best = 0;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            int dr = ((palette[i] >> 16) & 0xFF) - ((rgb >> 16) & 0xFF);
            int dg = ((palette[i] >> 8) & 0xFF) - ((rgb >> 8) & 0xFF);
            int db = (palette[i] & 0xFF) - (rgb & 0xFF);
            int dist = dr * dr + dg * dg + db * db;
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return best;
    }

    /** LZW 压缩并按不超过 255 字节的子块写出。 */
    private void writeLzw(byte[] indices, int minCodeSize) throws IOException {
        // Codes below clear are literal indices. clear and clear + 1 (end of information) are
        // reserved, so new strings start at clear + 2.
        int clear = 1 << minCodeSize;
        int[] keys = new int[HASH_SIZE];
        int[] codes = new int[HASH_SIZE];
        // -1 marks an empty slot. Real keys are never negative, because prefix is below 4096 and k
        // is below 256.
        Arrays.fill(keys, -1);
        out.write(minCodeSize);
        blockLen = 0;
        bitBuffer = 0;
        bitCount = 0;
        // Codes start one bit wider than minCodeSize so that the two reserved codes fit.
        codeSize = minCodeSize + 1;
        int next = clear + 2;
        writeCode(clear, next, minCodeSize);
        int prefix = indices.length > 0 ? indices[0] & 0xFF : 0;
        for (int i = 1; i < indices.length; i++) {
            int k = indices[i] & 0xFF;
            // Key for the string prefix followed by k; prefix 5 and k 3 give 0x503.
            int key = (prefix << 8) | k;
            int h = key % HASH_SIZE;
            while (keys[h] != -1 && keys[h] != key) {
                h = (h + 1) % HASH_SIZE;
            }
            // A known string extends the current match without emitting anything.
            if (keys[h] == key) {
                prefix = codes[h];
                continue;
            }
            // An unknown string emits the code of the matched prefix, then prefix + k becomes a
            // new code if room remains.
            writeCode(prefix, next, minCodeSize);
            if (next < MAX_CODES) {
                keys[h] = key;
                codes[h] = next++;
            } else {
                // When the table is full, a clear code is sent and the table is emptied, so
                // encoder and decoder both restart numbering at clear + 2.
                writeCode(clear, next, minCodeSize);
                Arrays.fill(keys, -1);
                next = clear + 2;
            }
            prefix = k;
        }
        if (indices.length > 0) {
            // Flushes the final match. A frame with no pixels emits only the clear and end codes.
            writeCode(prefix, next, minCodeSize);
        }
        writeCode(clear + 1, next, minCodeSize);
        if (bitCount > 0) {
            // The last partial byte is padded with zero bits.
            addByte(bitBuffer & 0xFF);
        }
        flushBlock();
        out.write(0);    // 块终止符
    }

    /** 写一个码；next 为编码器当前的下一个空闲码，用来同步解码器的码宽增长。 */
    private void writeCode(int code, int next, int minCodeSize) throws IOException {
        // Appends the code above the pending bits and writes out every full byte, low bits first.
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            addByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        // After a clear code the width falls back to minCodeSize + 1. Otherwise it widens once the
        // caller's next free code reaches 2^codeSize, never beyond 12 bits.
        if (code == (1 << minCodeSize)) {
            codeSize = minCodeSize + 1;
        } else if (next >= (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
    }

    private void addByte(int b) throws IOException {
        block[blockLen++] = (byte) b;
        if (blockLen == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLen > 0) {
            // Each sub-block is a length byte followed by the data. Empty blocks are skipped, so
            // only the final 0 ends the image data.
            out.write(blockLen);
            out.write(block, 0, blockLen);
            blockLen = 0;
        }
    }

    /**
     * Little-endian 16 bits, so 300 becomes 0x2C and then 0x01.
     */
    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }
}
