/*
 * Builds and reads the fixed 44-byte RIFF header of uncompressed PCM wav files. generateHeader
 * fills a header from the format and the byte count of the samples, writing every multi-byte field
 * little-endian through the private writers. getWavDuration reads the byte rate back from offset
 * 28 and derives a length from the file size. The two agree only when the file holds exactly this
 * header followed by raw samples, with no further chunks.
 */
package com.zenbefen.android.factory.util.recorderwac.record.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reading and writing the 44-byte header of PCM wav files.
 */
public class WavUtils {

    public static final int HEADER_SIZE = 44;

    /**
     * The header of a PCM wav file holding dataLength bytes of samples.
     */
    public static byte[] generateHeader(int dataLength, int sampleRate, int channels, int bitsPerSample) {
        // Bytes per second; e.g. 16000 Hz, 1 channel, 16 bits gives 16000 * 1 * 16 / 8 = 32000.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        byte[] h = new byte[HEADER_SIZE];
        writeString(h, 0, "RIFF");
        // The RIFF chunk size counts everything after its own 8 bytes: the 36 remaining header
        // bytes plus the samples.
        writeInt(h, 4, 36 + dataLength);
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        // Size of the fmt chunk body, 16 for PCM.
        writeInt(h, 16, 16);
        writeShort(h, 20, 1); // PCM
        writeShort(h, 22, channels);
        writeInt(h, 24, sampleRate);
        writeInt(h, 28, byteRate);
        // Block align: bytes per sample frame across all channels, e.g. 4 for 16-bit stereo.
        writeShort(h, 32, channels * bitsPerSample / 8);
        writeShort(h, 34, bitsPerSample);
        writeString(h, 36, "data");
        writeInt(h, 40, dataLength);
        return h;
    }

    /**
     * Duration in milliseconds of the wav file at path, read from its header; 0 when it cannot be
     * read.
     */
    public static long getWavDuration(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() < HEADER_SIZE) {
            return 0;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] h = new byte[HEADER_SIZE];
            raf.readFully(h);
            int byteRate = readInt(h, 28);
            if (byteRate <= 0) {
                return 0;
            }
            // Samples are taken as everything after the header, and the data size field is not
            // read; e.g. 320044 bytes at 32000 bytes/s gives 320000 * 1000 / 32000 = 10000 ms,
            // with long arithmetic so large files do not overflow.
            long dataLength = file.length() - HEADER_SIZE;
            return dataLength * 1000 / byteRate;
        } catch (IOException e) {
            return 0;
        }
    }

    private static void writeString(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    /** Little-endian, as wav files are. */
    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void writeShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    private static int readInt(byte[] b, int off) {
        // Masking with 0xff stops each byte from being sign-extended before it is shifted into
        // place.
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }
}
