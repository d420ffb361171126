/*
 * Checks SHA256withRSA signatures against a Base64 public key and builds a sorted key=value string
 * from a parameter map. verifySignature turns each failure it catches into a logged false instead
 * of throwing. The two static methods share no state, and neither calls the other.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.text.TextUtils;
import android.util.Base64;

import com.sollalix.zhuishushenqi.util.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 根据支付相关的数据进行数字签名的校验
 */
public class SignatureVerifier {

    private static final String TAG = SignatureVerifier.class.getSimpleName();

    /**
     * @param content 校验内容
     * @param sign    签名字段
     * @param publicKey 公钥
     * @return 是否校验成功
     */
    public static boolean verifySignature(String content, String sign, String publicKey) {
        boolean verified = false;
        // A null or empty key fails at once, before any crypto setup.
        if (TextUtils.isEmpty(publicKey)) {
            Logger.error(TAG, "publicKey is null");
            return verified;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding; a malformed key
            // surfaces as InvalidKeySpecException and bad Base64 as IllegalArgumentException.
            byte[] encodePublic = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodePublic);
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Signature signatureCheck = Signature.getInstance("SHA256WithRSA");
            signatureCheck.initVerify(pubKey);
            // The content is checked as its UTF-8 bytes, so a signature made over another encoding
            // of the same text fails.
            signatureCheck.update(content.getBytes("utf-8"));
            byte[] encodedSign = Base64.decode(sign, Base64.DEFAULT);
            // verify returns false for a well-formed but non-matching signature, and every caught
            // exception below also leaves the result false.
            verified = signatureCheck.verify(encodedSign);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "doCheck NoSuchAlgorithmException" + e);

        } catch (InvalidKeySpecException e) {
            Logger.error(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Logger.error(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Logger.error(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "doCheck UnsupportedEncodingException" + e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "doCheck IllegalArgumentException" + e);
        }
        return verified;
    }


    /*
     * 将返回的数据进行签名字符串的构造
     * */
    public static String buildSignContent(Map<String, Object> signParams) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(signParams.keySet());
        // Natural String order compares UTF-16 code units, so uppercase keys sort before
        // lowercase, e.g. Z before a.
        Collections.sort(keys);
        boolean bStart=false;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object objectValue = signParams.get(key);
            String value = "";
            if (objectValue instanceof String) {
                value = (String) objectValue;
            } else {
                // A null value is not an instance of String, so String.valueOf turns it into the
                // text null and the pair is still emitted.
                value = String.valueOf(objectValue);
            }
            if (value == null) {
                continue;
            }
            // The separator goes only before the second and later pairs. For example, {b=2, a=x}
            // gives a=x&b=2, and values are not escaped.
            if(bStart)
            {
                content.append("&");
            }
            content.append(key).append("=").append(value);
            bStart=true;
        }
        return content.toString();
    }

}
