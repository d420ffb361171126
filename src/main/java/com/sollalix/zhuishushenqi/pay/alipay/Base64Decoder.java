/*
 * Decodes standard Base64 text into bytes using a 128-entry lookup table built in the static
 * block. decode first strips whitespace in place, then requires a multiple of four characters. It
 * decodes every full quad except the last in a loop. The last quad is handled on its own because
 * only it may carry one or two '=' pad characters, which shorten the output. Any character outside
 * the alphabet, padding anywhere but the end, or padding whose leftover bits are not zero makes it
 * return null.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

public final class Base64Decoder
{
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; only codes
     * below 128 may index it.
     */
    private static final byte DECODE_TABLE[];
    private static final char ENCODE_TABLE[];
    private static final char PAD_CHAR = '=';

    private static boolean isPadding(char c)
    {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c)
    {
        // The range check comes first, so chars of 128 and above never index past the table.
        return c < '\200' && DECODE_TABLE[c] != -1;
    }

    // Decodes standard Base64, skipping whitespace; returns null on malformed input
    public static byte[] decode(String s)
    {
        if (s == null)
        {
            return null;
        }
        char ac[] = s.toCharArray();
        int length;
        if (ac == null)
        {
            length = 0;
        } else
        {
            length = 0;
            // Compacts the kept characters to the front of the same array; length ends as the
            // count kept, so "TW E=\n" gives length 4.
            for (int i = 0; i < ac.length; i++)
            {
                char c = ac[i];
                if (c != ' ' && c != '\r' && c != '\n' && c != '\t')
                {
                    ac[length] = ac[i];
                    length++;
                }
            }
        }
        // A 6-character input such as "TWE=TW" leaves a remainder of 2 and returns null.
        if (length % 4 != 0)
        {
            return null;
        }
        int quads = length / 4;
        if (quads == 0)
        {
            return new byte[0];
        }
        // Sized for the case with no padding; the padded branches copy into a shorter array.
        byte decoded[] = new byte[quads * 3];
        int src = 0;
        int dst = 0;
        int q;
        // Stops one quad early so the last quad can be checked for padding; a '=' inside an
        // earlier quad fails isBase64Char and returns null.
        for (q = 0; q < quads - 1; q++)
        {
            char c1 = ac[src++];
            if (!isBase64Char(c1))
            {
                return null;
            }
            char c2 = ac[src++];
            if (!isBase64Char(c2))
            {
                return null;
            }
            char c3 = ac[src++];
            if (!isBase64Char(c3))
            {
                return null;
            }
            char c4 = ac[src++];
            if (!isBase64Char(c4))
            {
                return null;
            }
            byte byte1 = DECODE_TABLE[c1];
            byte byte2 = DECODE_TABLE[c2];
            byte byte3 = DECODE_TABLE[c3];
            byte byte4 = DECODE_TABLE[c4];
            decoded[dst++] = (byte)(byte1 << 2 | byte2 >> 4);
            // Shift binds tighter than &, so this is (byte3 >> 2) & 0xf, the top four of byte3's
            // six bits; the byte cast in the next line keeps only the low 8 bits of byte3 << 6 |
            // byte4.
            decoded[dst++] = (byte)((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
            decoded[dst++] = (byte)(byte3 << 6 | byte4);
        }
        char c1 = ac[src++];
        if (!isBase64Char(c1))
        {
            return null;
        }
        char c2 = ac[src++];
        if (!isBase64Char(c2))
        {
            return null;
        }
        byte byte1 = DECODE_TABLE[c1];
        byte byte2 = DECODE_TABLE[c2];
        // src now points at the third character of the last quad; after the loop q equals quads -
        // 1, so q * 3 bytes are already decoded.
        char c3 = ac[src];
        char c4 = ac[src + 1];
        if (isBase64Char(c3) && isBase64Char(c4))
        {
            byte byte3 = DECODE_TABLE[c3];
            byte byte4 = DECODE_TABLE[c4];
            decoded[dst] = (byte)(byte1 << 2 | byte2 >> 4);
            decoded[dst + 1] = (byte)((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
            decoded[dst + 2] = (byte)(byte4 | byte3 << 6);
            return decoded;
        }
        // Two pads leave one byte; for "TQ==" T is 19 and Q is 16, 16 & 0xf is 0 so the check
        // passes, and 19 << 2 | 16 >> 4 gives 77.
        if (isPadding(c3) && isPadding(c4))
        {
            // The low four bits of the second character would spill into a byte that does not
            // exist, so a non-zero value there is rejected.
            if ((byte2 & 0xf) != 0)
            {
                return null;
            }
            byte result[] = new byte[q * 3 + 1];
            System.arraycopy(decoded, 0, result, 0, q * 3);
            result[dst] = (byte)(byte1 << 2 | byte2 >> 4);
            return result;
        }
        // One pad leaves two bytes; for "TWE=" T, W, E are 19, 22, 4, giving 76 | 1 = 77 and 96 |
        // 1 = 97, and 4 & 3 is 0 so it is accepted.
        if (!isPadding(c3) && isPadding(c4))
        {
            byte byte3 = DECODE_TABLE[c3];
            if ((byte3 & 3) != 0)
            {
                return null;
            }
            byte result[] = new byte[q * 3 + 2];
            System.arraycopy(decoded, 0, result, 0, q * 3);
            result[dst] = (byte)(byte1 << 2 | byte2 >> 4);
            result[dst + 1] = (byte)((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
            return result;
        }
        // Covers a pad in the third position with a data character in the fourth, and any other
        // invalid mix.
        return null;
    }

    static 
    {
        // Entries default to -1; then 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+'
        // to 62 and '/' to 63, and ENCODE_TABLE holds the reverse mapping.
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; i++)
        {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 90; i >= 65; i--)
        {
            DECODE_TABLE[i] = (byte)(i - 65);
        }
        for (int i = 122; i >= 97; i--)
        {
            DECODE_TABLE[i] = (byte)((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--)
        {
            DECODE_TABLE[i] = (byte)((i - 48) + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        for (int i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i] = (char)(i + 65);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++)
        {
            ENCODE_TABLE[i] = (char)(j + 97);
        }
        for (int i = 52, k = 0; i <= 61; i++, k++)
        {
            ENCODE_TABLE[i] = (char)(k + 48);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
