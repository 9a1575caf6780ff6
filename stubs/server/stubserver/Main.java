// Stand-in for the app's REST backend: starts RestServer from a shell.
//   java -cp <classes> stubserver.Main [port]     (port 443 by default: the app's URLs name none)
package stubserver;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        RestServer server = RestServer.start(args.length > 0 ? Integer.parseInt(args[0]) : RestServer.DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("REST stand-in listening on https://" + System.getProperty("stub.server.address", "127.0.0.1") + ":" + server.port());
        System.out.println("The app's JVM needs: -Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file", "stubs/hosts")
                + " -Djavax.net.ssl.trustStore=" + server.trustStore()
                + " -Djavax.net.ssl.trustStorePassword=" + RestServer.TRUST_STORE_PASSWORD);
        Thread.currentThread().join();
    }
}
