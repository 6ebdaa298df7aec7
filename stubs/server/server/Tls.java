// Stands in for the game server's TLS certificate: a self-signed certificate for 127.0.0.1 and
// localhost, made once per run with the JDK's keytool, that the websocket's wss listener presents.
// The phone stand-in runs in the same JVM, so trustHere() also adds the certificate to the JVM's
// default TLS context, as a test phone with the server's certificate installed: the client keeps
// its full certificate and hostname checks and reaches wss as it reaches the real server.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class Tls {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static KeyStore keys;

    private Tls() {
    }

    /** The stand-in's key and certificate, made on first use. */
    private static synchronized KeyStore keys() throws IOException, GeneralSecurityException {
        if (keys == null) {
            Path dir = Files.createTempDirectory("stand-in-tls");
            Path file = dir.resolve("stand-in.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "3650",
                    "-keystore", file.toString(), "-storetype", "PKCS12",
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            String out = new String(keytool.getInputStream().readAllBytes());
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool: " + out);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                store.load(in, PASSWORD);
            }
            Files.delete(file);
            Files.delete(dir);
            keys = store;
        }
        return keys;
    }

    /** The TLS context of the wss listener. */
    static SSLContext server() throws IOException, GeneralSecurityException {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Makes this JVM's default TLS context trust the stand-in's certificate besides the usual ones. */
    static void trustHere() throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        TrustManagerFactory usual = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        usual.init((KeyStore) null);
        int n = 0;
        for (X509Certificate ca : ((X509TrustManager) usual.getTrustManagers()[0]).getAcceptedIssuers()) {
            trusted.setCertificateEntry("ca-" + n++, ca);
        }
        trusted.setCertificateEntry("stand-in", keys().getCertificate("stand-in"));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        SSLContext.setDefault(context);
    }
}
