/*
 * Stand-in for the app's own server: the small media it serves itself (a tone as WAV for the tracks,
 * plain PNG covers, the invitation QR code), generated in memory so nothing is fetched from elsewhere.
 */
package com.lc.liankangapp.stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Builds small media files in memory and returns them as byte arrays: a mono 16-bit 8 kHz WAV sine
 * tone with a tenth-second fade at each end, single-colour PNGs that lighten by up to a quarter
 * toward the bottom, and QR-code PNGs drawn with ZXing. Both image builders pass a per-pixel
 * colour function to the shared PNG writer, which deflates unfiltered RGB rows and wraps them in
 * IHDR, IDAT and IEND chunks, each with a CRC32.
 */
final class Media {
    private Media() {
    }

    /** A mono 16-bit 8 kHz WAV of a sine tone, faded in and out. */
    static byte[] wav(double hz, double seconds) {
        int rate = 8000, n = (int) (rate * Math.max(0.2, seconds));
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        int fade = rate / 10;
        for (int i = 0; i < n; i++) {
            double env = Math.min(1, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * env));
        }
        return b.array();
    }

    /** A plain cover: the colour, a little lighter towards the bottom. */
    static byte[] png(String hex, int w, int h) {
        int rgb = Integer.parseInt(hex.replace("#", ""), 16);
        int width = w > 0 ? w : 96, height = h > 0 ? h : 96;
        return png(width, height, (x, y) -> {
            double k = 0.25 * y / height;
            int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, bl = rgb & 255;
            r += (int) ((255 - r) * k);
            g += (int) ((255 - g) * k);
            bl += (int) ((255 - bl) * k);
            return (r << 16) | (g << 8) | bl;
        });
    }

    /** The QR code of text, black on white. */
    static byte[] qrPng(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            return png(m.getWidth(), m.getHeight(), (x, y) -> m.get(x, y) ? 0x000000 : 0xFFFFFF);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 8-bit RGB PNG whose pixels come from rgbAt(x, y). */
    static byte[] png(int w, int h, IntBinaryOperator rgbAt) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgbAt.applyAsInt(x, y);
                        z.write((c >> 16) & 255);
                        z.write((c >> 8) & 255);
                        z.write(c & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
