/*
 * Integer codes for I420, NV21 and NV21 with inverted color.
 */
package net.melsazo.endox6;

public class Camera2
{
    public static final int COLOR_FormatI420 = 1;
    public static final int COLOR_FormatNV21 = 2;
    public static final int COLOR_FormatNV21_inverse_color= 3;
}
