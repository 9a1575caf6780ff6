// Stand-in for the app's REST backend (see RestServer): its own self-signed TLS certificate for
// the app's host names, made with the JDK's keytool.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {
    static final String PASSWORD = "changeit";

    private Tls() {
    }

    /**
     * The PKCS12 file with the key and the self-signed certificate naming every host of the hosts
     * file (-Djdk.net.hosts.file, else stubs/hosts). The app's JVM uses the same file as its trust
     * store. It is made again when missing or when the hosts file names other hosts.
     */
    static synchronized Path keyStore() throws Exception {
        Path file = Paths.get(System.getProperty("stub.tls.dir", "target/stub-tls"), "stub-tls.p12").toAbsolutePath();
        Set<String> names = hostNames();
        if (Files.exists(file) && names.equals(namesIn(file))) return file;
        Files.createDirectories(file.getParent());
        Path tmp = Files.createTempFile(file.getParent(), "stub-tls", ".tmp");
        Files.delete(tmp);
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "rest-stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=REST stand-in", "-storetype", "PKCS12", "-keystore", tmp.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD));
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String n : names) san.append(",dns:").append(n);
        cmd.add("-ext");
        cmd.add(san.toString());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        // One file moved in whole, so servers and clients starting at once never see half of it.
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return file;
    }

    /**
     * The certificate as stub-tls.pem and its key as stub-tls.key beside the key store, for servers and clients that
     * read PEM (stubs/prosody: its REST client trusts the certificate, its chat port offers TLS with both).
     */
    static void writePem(Path keyStore) throws Exception {
        KeyStore ks = load(keyStore);
        String alias = ks.aliases().nextElement();
        writePem(keyStore.resolveSibling("stub-tls.key"), "PRIVATE KEY", ks.getKey(alias, PASSWORD.toCharArray()).getEncoded());
        writePem(keyStore.resolveSibling("stub-tls.pem"), "CERTIFICATE", ks.getCertificate(alias).getEncoded());
    }

    private static void writePem(Path file, String type, byte[] der) throws Exception {
        String pem = "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----\n";
        Path tmp = Files.createTempFile(file.getParent(), "stub-tls", ".tmp");
        Files.writeString(tmp, pem);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static SSLContext context(Path keyStore) throws Exception {
        // Robolectric puts Conscrypt first among the JVM's providers; the JDK's TLS can't set itself up over it (it
        // asks for EC curves Conscrypt lacks), so Conscrypt stands aside while the JDK's TLS classes are set up.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int at = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(keyStore), PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine();
            return ctx;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, at);
        }
    }

    /** Host names mapped in the hosts file, plus localhost. */
    static Set<String> hostNames() throws IOException {
        Set<String> names = new TreeSet<>(List.of("localhost"));
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (!Files.exists(hosts)) return names;
        for (String line : Files.readAllLines(hosts)) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int k = 1; k < f.length; k++) names.add(f[k].toLowerCase());
        }
        return names;
    }

    private static Set<String> namesIn(Path file) {
        Set<String> names = new TreeSet<>();
        try {
            KeyStore ks = load(file);
            X509Certificate cert = (X509Certificate) ks.getCertificate(ks.aliases().nextElement());
            cert.checkValidity();
            for (List<?> san : cert.getSubjectAlternativeNames()) {
                if (Integer.valueOf(2).equals(san.get(0))) names.add(String.valueOf(san.get(1)));
            }
        } catch (Exception e) {
            names.clear();
        }
        return names;
    }

    private static KeyStore load(Path file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }
}
