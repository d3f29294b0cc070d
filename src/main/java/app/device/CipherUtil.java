/*
 * Encrypts and decrypts strings with AES through javax.crypto and converts ciphertext to and from
 * uppercase hex. readRawDecrypted reads a raw resource holding hex text, decrypts it with a fixed
 * key and logs the result. getCachedFile passes that text to writeDownloadFile, which stores it in
 * the external storage Download folder under the resource id as the file name. encrypt, decrypt
 * and writeDownloadFile print their caught failures and return null instead of throwing.
 */
package app.device;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.log.Logger;

public class CipherUtil {

    public static String encryptToHex(String content, String key) {
        return toHex(encrypt(content, key));
    }

    public static String decryptHex(String content, String key) {
        return new String(decrypt(hexToBytes(content), key));
    }

    /**
     * The "AES" transformation uses the provider's default mode and padding, so decrypt must use
     * the same string to read this output. The key bytes must be 16, 24 or 32 long; otherwise init
     * throws InvalidKeyException and the result is null.
     */
    public static byte[] encrypt(String content, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec skey = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            byte[] byteContent = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, skey);

            return cipher.doFinal(byteContent);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decrypt(byte[] content, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-null key is encoded with the platform default charset, so its byte count rather than
     * its character count sets the AES key size; a null key becomes a new 24-byte array.
     */
    public static byte[] toKeyBytes(String key) {
        return key != null ? key.getBytes() : new byte[24];
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase digits: for example, byte -1
     * gives "ff" and then "FF", and byte 5 gives "5", which is padded to "05".
     */
    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String s = Integer.toHexString(buf[i] & 0xFF);
            if (s.length() == 1) {
                s = "0" + s;
            }
            result.append(s.toUpperCase());
        }
        return result.toString();
    }

    /**
     * Reads two hex digits per byte and drops a trailing odd character: for example, "0AFF" gives
     * 0x0A and 0xFF. An empty string returns null.
     */
    public static byte[] hexToBytes(String source) {
        if (source.length() < 1)
            return null;
        byte[] srcBytes = new byte[source.length() / 2];
        for (int i = 0; i < source.length() / 2; i++) {
            int high = Integer.parseInt(source.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(source.substring(i * 2 + 1, i * 2 + 2), 16);
            srcBytes[i] = (byte) (high * 16 + low);
        }
        return srcBytes;
    }

    public static File getCachedFile(Context context, int rawId) {
        String data = CipherUtil.readRawDecrypted(context, rawId);

        File file = writeDownloadFile(context, "" + rawId + "", data);

        return file;
    }

    public static String readRawDecrypted(Context context, int rawResId) {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return "";
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Every line, including the last, gets a '\n'. For a single line of hex such as
            // "0AFF\n" the length is odd, so hexToBytes ignores the final character.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        String result = CipherUtil.decryptHex(sb.toString(), "AES_KEY_16_CHARS");
        Logger.log(result);
        return result;
    }

    /**
     * An existing file is returned without being rewritten, so its first contents stay; any
     * failure returns null.
     */
    public static File writeDownloadFile(Context context, String fileName, String msg) {

        File sd = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + "/Download/" + fileName;

            Logger.log("_Path - " + path);
            File file = new File(path);
            if (file.exists()) {
                sd = file;
                return sd;
            }
            file.createNewFile();
            byte[] bytes = msg.getBytes();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            sd = file;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sd;
    }

    public void writeDebugLog(String msg) {
        try {
            File file = new File("E:/log1.txt");
            if (!file.exists())
                file.createNewFile();
            byte[] bytes = msg.getBytes();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
        }
    }

}
