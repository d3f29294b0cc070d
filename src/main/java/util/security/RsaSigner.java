/*
 * Produces an RSA signature of a UTF-8 string from a Base64 PKCS#8 private key, using SHA-1 or
 * SHA-256. It returns the signature as Base64 and gives null when anything fails.
 */
package util.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static final String ALGORITHM_RSA = "RSA";
    public static final String SIGN_ALGORITHM_SHA1 = "SHA1WithRSA";
    public static final String SIGN_ALGORITHM_SHA256 = "SHA256WithRSA";
    public static final String CHARSET_UTF8 = "UTF-8";

    public static String getSignAlgorithm(boolean isSHA256) {
        // true selects SHA256WithRSA, false selects SHA1WithRSA.
        return isSHA256 ? SIGN_ALGORITHM_SHA256 : SIGN_ALGORITHM_SHA1;
    }


    /**
     * RSA签名
     *
     * @param content       待签名数据
     * @param privateKey    私钥
     * @param isSignVersion2 是否使用SHA256 签名方式，否则使用SHA1
     * @return 签名值
     */
    public static  String sign(String content, String privateKey, boolean isSignVersion2) {
        try {
            // The key must be Base64 of a PKCS#8 DER key, with whitespace allowed because
            // Base64.decode strips it. If decoding returns null, the spec constructor throws and
            // the method returns null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(getSignAlgorithm(isSignVersion2));

            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so a verifier must use the same encoding and
            // algorithm.
            signature.update(content.getBytes(CHARSET_UTF8));

            byte[] signed = signature.sign();

            // The result uses the '='-padded standard alphabet on a single line.
            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, so callers must check for null.
        return null;
    }

}
