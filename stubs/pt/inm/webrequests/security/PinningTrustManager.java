// Stand-in for the maker's web-request library (pt.inm.webrequests.security.PinningTrustManager): trusts a server
// chain that the system trusts and, when pins are given, whose certificates include one with a pinned SHA-256 hash
// (hex) of its public key.
package pt.inm.webrequests.security;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {

    private final X509TrustManager systemTrustManager;
    private final Set<String> pins;

    public PinningTrustManager(String... pins) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                found = (X509TrustManager) trustManager;
            }
        }
        this.systemTrustManager = found;
        this.pins = new HashSet<>(Arrays.asList(pins));
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
        if (pins.isEmpty()) {
            return;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (X509Certificate certificate : chain) {
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest(certificate.getPublicKey().getEncoded())) {
                    hex.append(String.format("%02x", b));
                }
                if (pins.contains(hex.toString())) {
                    return;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No pinned key in the server's certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
