/*
 * Holds nine floats that are copied in at construction and copied out by getValues, so no caller
 * shares the array. It computes its inverse with the adjugate formula.
 */
package com.zenbefen.android.factory.pictureedit;

/**
 * A 3x3 matrix in android.graphics.Matrix's value order (row by row), for the inverse of an
 * image's display matrix when stickers are drawn onto the full picture.
 */
public class Matrix3 {

    private final float[] data;

    public Matrix3(float[] values) {
        // Values past the ninth are ignored.
        if (values == null || values.length < 9) {
            throw new IllegalArgumentException("a 3x3 matrix needs 9 values");
        }
        data = new float[9];
        System.arraycopy(values, 0, data, 0, 9);
    }

    public float[] getValues() {
        float[] copy = new float[9];
        System.arraycopy(data, 0, copy, 0, 9);
        return copy;
    }

    /** The inverse (adjugate over determinant); the identity when the matrix has none. */
    public Matrix3 inverseMatrix() {
        float a = data[0], b = data[1], c = data[2];
        float d = data[3], e = data[4], f = data[5];
        float g = data[6], h = data[7], i = data[8];
        // Determinant by expansion along the first row; only an exact zero counts as singular.
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        if (det == 0) {
            return new Matrix3(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        }
        float s = 1 / det;
        // Each entry is a cofactor, transposed, times 1/det; e.g. the scale-by-2 values
        // {2,0,0,0,2,0,0,0,1} give det 4 and the inverse {0.5,0,0,0,0.5,0,0,0,1}.
        return new Matrix3(new float[]{
                (e * i - f * h) * s, (c * h - b * i) * s, (b * f - c * e) * s,
                (f * g - d * i) * s, (a * i - c * g) * s, (c * d - a * f) * s,
                (d * h - e * g) * s, (b * g - a * h) * s, (a * e - b * d) * s});
    }
}
