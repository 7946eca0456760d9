package cn.com.veltara.bracelet.common.helper;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的加密（AES/CBC/PKCS5Padding，UTF-8 明文，Base64 无换行输出）。
 * The backend decodes the "req" field with decode, using the same key and IV.
 */
public class AESUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final byte[] KEY = "vb-bracelet-2017".getBytes(UTF8);

    private static final byte[] IV = "rbh-req-iv-0x10!".getBytes(UTF8);

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Encrypts the text and returns it as Base64. A failing cipher throws IllegalStateException.
     */
    public static String encode(String content) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encode: Base64 text in, the original UTF-8 text out.
     */
    public static String decode(String content) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
