/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the latest release of the app
 * (APP_UPDATA). The release (version, intro, type) comes from the seed file backend/upgrade.json; its
 * package is a small archive the stand-in makes, keeps and serves (keepFile), whose URL and size in
 * bytes the answer gives.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpgradeApi {

    /** Bytes of filler in each package, so a download takes several reads. */
    private static final int FILLER = 256 * 1024;

    private final BackendServer server;
    private Map<String, Object> release;

    UpgradeApi(BackendServer server) {
        this.server = server;
        Map<?, ?> seed = BackendServer.seed("upgrade.json", Map.class);
        release((String) seed.get("latest_version"), (String) seed.get("package_intro"), (String) seed.get("upgrade_type"));
        server.on("app/upgrade", call -> release);
    }

    /** Makes version the latest release (type "1" may be skipped, "2" forced) and serves its package. */
    public synchronized void release(String version, String intro, String type) {
        byte[] pack = pack(version);
        Map<String, Object> data = new HashMap<>();
        data.put("latest_version", version);
        data.put("package_intro", intro);
        data.put("upgrade_type", type);
        data.put("package_url", server.keepFile("healthmanager-" + version + ".apk", pack));
        data.put("package_size", String.valueOf(pack.length));
        release = data;
    }

    /** A package archive naming its version, with filler. */
    private static byte[] pack(String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/filler.bin"));
            byte[] filler = new byte[FILLER];
            new Random(version.hashCode()).nextBytes(filler);
            zip.write(filler);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
