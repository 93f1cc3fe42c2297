/*
 * Computes MD5 digests of strings, byte arrays, files and streams and renders them as 32 lowercase
 * hex digits. Three encodings are used side by side: a byte loop that adds 256 to negative bytes
 * and pads values below 16, String.format of a positive BigInteger with %032x, and a nibble lookup
 * in HEX_DIGITS. All three give the same text for the same digest. Depending on the method,
 * failures map to null or an empty string, while readBytes passes IOException on to the caller.
 */
package com.fenvatia.fastfitness.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public Md5Utils() {
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     *字符串转换为md5
     * */
    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            md.update(str.getBytes());
            digest = md.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int d = digest[i];
                // Bytes are signed, so -1 becomes 255, written as "ff". Values under 16 get a
                // leading zero, so 10 becomes "0a" rather than "a".
                if (d < 0) {
                    d += 256;
                }
                if (d < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(d));
            }
            return hexString.toString();//32位十六进制
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取单个文件md5值。
     *
     * @param file
     * @return
     */
    public static String fileMd5(String file) {
        BigInteger bi = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(file);
            FileInputStream fis = new FileInputStream(f);
            try {
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);

                }
            } finally {
                fis.close();
            }
            byte[] b = md.digest();
            // Signum 1 makes the digest a non-negative number, and %032x pads it back to 32 digits
            // when the leading bytes are zero.
            bi = new BigInteger(1, b);


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string rather than null signals a failed read or a missing file.
        return bi != null ? String.format("%032x", bi) : "";
    }

    /**
     * 读取输入流的全部字节
     *
     * @param in
     * @param bufLength
     * @return
     * @throws IOException
     */
    public static byte[] readBytes(InputStream in, int bufLength) throws IOException {
        ByteArrayOutputStream fo = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufLength];
        int numRead = 0;
        while ((numRead = in.read(buffer, 0, buffer.length)) != -1) {
            fo.write(buffer, 0, numRead);
        }
        // Both streams are closed here, so the caller must not reuse the input stream; if read
        // throws, the input stream is left open.
        in.close();
        fo.close();
        return fo.toByteArray();
    }


    /**
     * 获取流的MD5码
     *
     * @param in
     * @return
     */
    public static String streamMd5(InputStream in) {
        BigInteger bi = null;

        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            // The stream is closed only after a full read; on an IOException it stays open for the
            // caller.
            in.close();
            byte[] b = md.digest();
            bi = new BigInteger(1, b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bi != null ? String.format("%032x", bi) : "";
    }

    public static String md5Safe(String data) {
        try {
            // Any exception, including one from a null argument, becomes null.
            return md5Hex(data.getBytes());
        } catch (Exception exception) {
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] b = md5.digest();
            int i = 0;
            char[] chs = new char[32];
            for (int j = 0; j < 16; j++) {
                byte bt = b[j];
                // The byte is sign-extended to int before >>>, and & 15 keeps just the high
                // nibble. For 0xAB this gives 10 and then 11, written as "ab".
                chs[i++] = HEX_DIGITS[bt >>> 4 & 15];
                chs[i++] = HEX_DIGITS[bt & 15];
            }
            return new String(chs);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 获取文件的MD5码
     *
     * @param filePath
     * @return
     */
    public static String fileMd5Hex(String filePath) {
        File sourceFile = new File(filePath);
        // A missing path or a directory returns an empty string before any digest is set up.
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return "";
        }
        int bufLength = 4048;
        byte[] buffer = new byte[bufLength];

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(sourceFile);
            int numRead = 0;
            try {
                // Each read asks for at most 2048 bytes, so only part of the 4048-byte buffer is
                // ever filled.
                while ((numRead = in.read(buffer, 0, 2048)) != -1) {
                    md5.update(buffer, 0, numRead);
                }
            } finally {
                in.close();
            }
            byte[] b = md5.digest();
            StringBuffer buf = new StringBuffer();
            int i;

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void main(String args[]) {
    }
}
