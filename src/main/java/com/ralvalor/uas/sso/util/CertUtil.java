/*
 * Static helpers for signing text, running RSA-style Cipher operations and loading private keys
 * and X.509 certificates from key stores, Base64 text or files. getSignature hashes the message
 * with getDigest, using the algorithm in PamsConst.SSO_DIGEST_ALGORITHM, then encrypts that digest
 * with privateKeyEncrypt and Base64-encodes the result. The four Cipher helpers and both
 * certificate loaders catch every exception, log it and return null, so callers must check for
 * null. The key loaders instead let their exceptions propagate.
 */
package com.ralvalor.uas.sso.util;

import com.ralvalor.uas.common.commonconst.PamsConst;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Base64;

public class CertUtil {
    private static Logger log = LoggerFactory.getLogger(CertUtil.class);

    /**
     * The signature is the private-key encryption of the digest, not a java.security.Signature
     * value, so a verifier must publicKeyDecrypt it and compare the bytes with its own digest of
     * the same UTF-8 text.
     */
    public static String getSignature(String msg, PrivateKey priKey, String algorithm) throws NoSuchAlgorithmException {
        String signature = null;
        //获取文本摘要,采用SHA-1算法
        byte[] digest = getDigest(msg, PamsConst.SSO_DIGEST_ALGORITHM);
        //使用给定的私钥对数据摘要进行加密；
        signature = Base64.getEncoder().encodeToString(privateKeyEncrypt(digest, priKey, algorithm));
        // Makes sure the returned signature is one line with no CR or LF characters.
        signature = signature.replaceAll("\r", "").replace("\n", "");
        return signature;
    }

    /**
     * Hashes the UTF-8 bytes of msg; an unknown algorithm name throws NoSuchAlgorithmException
     * from getInstance.
     */
    public static byte[] getDigest(String msg, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        try {
            messageDigest.update(msg.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            log.error("获取文本摘要异常",e);
        }
        return messageDigest.digest();
    }

    /**
     * The algorithm string, such as a transformation name like RSA/ECB/PKCS1Padding, picks the
     * cipher; any bad name, wrong key type or oversized data ends in null.
     */
    public static byte[] privateKeyEncrypt(byte[] data, PrivateKey privateKey, String algorithm) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            log.error("私钥加密异常",e);
            return null;
        }
    }

    public static byte[] privateKeyDecrypt(byte[] bsSecure, PrivateKey privateKey, String algorithm) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(bsSecure);
        } catch (Exception e) {
            log.error("私钥解密异常",e);
            return null;
        }
    }

    public static byte[] publicKeyEncrypt(byte[] data, PublicKey publicKey, String publicKeyAlg) {
        try {
            Cipher cipher = Cipher.getInstance(publicKeyAlg);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            log.error("公钥加密异常",e);
            return null;
        }
    }

    public static byte[] publicKeyDecrypt(byte[] bsSecure, PublicKey publicKey, String publicKeyAlg) {
        try {
            Cipher cipher = Cipher.getInstance(publicKeyAlg);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return cipher.doFinal(bsSecure);
        } catch (Exception e) {
            log.error("公钥解密异常",e);
            return null;
        }
    }

    /**
     * 从KeyStore示例化私钥
     *
     * @param filePath 密钥文件路径
     * @param passWord 密码
     * @param alias    别名
     * @return RSAPrivateKey 私钥实例
     * @throws Exception
     */
    public static PrivateKey getPrivateKeyFromKeyStore(String filePath, String passWord, String alias) throws Exception {
        // Registering the BouncyCastle provider again on later calls has no effect, because
        // addProvider skips a provider that is already installed.
        Security.addProvider(new BouncyCastleProvider());
        log.info("秘钥文件路径 : " + (filePath == null ? "" : filePath)
                + "\n别名:" + alias);
        File file = new File(filePath);
        log.info(file == null ? "秘钥路径为空" : file.getName());
        FileInputStream fis = new FileInputStream(new File(filePath));
        KeyStore store = KeyStore.getInstance("JKS");
        // The same password opens the store and, below, the key entry, so the entry's password
        // must match the store's.
        store.load(fis, passWord.toCharArray());
        // getKey returns null when the alias is absent, so the method then returns null; a non-RSA
        // key under the alias makes the cast throw ClassCastException.
        return (RSAPrivateKey) store.getKey(alias, passWord.toCharArray());
    }

    public static PrivateKey getPrivateKey(String priKey, String algorithm) throws Exception {
        // The MIME decoder skips line breaks, so a multi-line Base64 PKCS#8 body is accepted, but
        // PEM header and footer lines must already be removed.
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(priKey));
        KeyFactory keyf = KeyFactory.getInstance(algorithm);
        return keyf.generatePrivate(priPKCS8);
    }

    /**
     * CertificateFactory reads the file as either DER or PEM-wrapped Base64; any read or parse
     * error returns null.
     */
    public static X509Certificate getCertFromStandFile(File file) {
        CertificateFactory cf = null;
        FileInputStream fis = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            fis = new FileInputStream(file);
            return (X509Certificate) cf.generateCertificate(fis);
        } catch (Exception e) {
            log.error("从标准证书文件获取证书异常",e);
            return null;
        }
    }

    public static X509Certificate getCertFromBase64(String certBase64) {
        CertificateFactory cf = null;
        ByteArrayInputStream streamCertificate = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            // Wraps the bare Base64 body in PEM markers so the factory parses it as a PEM
            // certificate; input that already has markers would be wrapped twice and fail.
            String strCertificate = "-----BEGIN CERTIFICATE-----\n" + certBase64 + "\n-----END CERTIFICATE-----\n";
            streamCertificate = new ByteArrayInputStream(strCertificate.getBytes(StandardCharsets.UTF_8));
            return (X509Certificate) cf.generateCertificate(streamCertificate);
        } catch (Exception e) {
            log.error("从Base64转换证书异常",e);
            return null;
        }
    }
}
