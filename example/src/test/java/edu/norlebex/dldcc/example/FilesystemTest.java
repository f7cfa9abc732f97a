/*
 * Stores, reads, names and removes files through FilesystemManager, against an in-memory MongoDB
 * server started for this class. JUnit runs ContainerTest.boot before startMongo. The server's
 * address therefore reaches the example.dbHost property after the container starts but before any
 * test looks up FilesystemManager.
 */
package edu.norlebex.dldcc.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import edu.norlebex.dldcc.big.filesystem.api.FileTransfer;
import edu.norlebex.dldcc.big.filesystem.api.FilesystemManager;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J13: files in GridFS, on an in-JVM MongoDB server that the caller's dbHost setting points at.
 */
public class FilesystemTest extends ContainerTest {

    private static MongoServer server;

    @BeforeClass
    public static void startMongo() {
        server = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port, which getLocalAddress then reports.
        server.bind("127.0.0.1", 0);
        System.setProperty("example.dbHost", "127.0.0.1:" + server.getLocalAddress().getPort());
    }

    @AfterClass
    public static void stopMongo() {
        // Cleared so that later test classes in the same JVM do not point at a stopped server.
        System.clearProperty("example.dbHost");
        server.shutdownNow();
    }

    private static byte[] read(InputStream in) throws Exception {
        // The stream is closed even if reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void storeRetrieveNameAndRemoveFiles() throws Exception {
        FilesystemManager files = bean(FilesystemManager.class);
        byte[] small = "a small file".getBytes("UTF-8");
        // This is 614400 bytes, more than GridFS's default chunk size, so the content spans
        // several chunks.
        byte[] large = new byte[600 * 1024];
        // A fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(large);
        String smallId = files.storeFile(new ByteArrayInputStream(small), "small.txt");
        String largeId = files.storeFile(new ByteArrayInputStream(large), "large.bin");

        FileTransfer smallFile = files.retrieveFile(smallId);
        assertEquals("small.txt", smallFile.getFilename());
        assertArrayEquals(small, read(smallFile.getInputStream()));
        assertArrayEquals(large, read(files.retrieveFile(largeId).getInputStream()));
        assertEquals("large.bin", files.getFilenameForId(largeId));

        files.removeFile(smallId);
        // Nothing is found for the removed file's id.
        assertNull(files.retrieveFile(smallId));
        assertNull(files.getFilenameForId(smallId));
        // Removing one file leaves the other readable in full.
        assertArrayEquals(large, read(files.retrieveFile(largeId).getInputStream()));
    }

    @Test
    public void anIdThatIsNoObjectIdIsRejected() {
        // This string cannot be an ObjectId, which needs 24 hex digits, so the lookup is expected
        // to fail before any search.
        assertThrows(IllegalArgumentException.class, () -> bean(FilesystemManager.class).retrieveFile("not-an-id"));
    }
}
