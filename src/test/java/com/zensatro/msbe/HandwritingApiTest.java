/*
 * Exercises HandwritingApi end to end. The first test installs with null, loads a letter resource
 * whose header comes from VoHRJNI.makeTypeId, attaches it, feeds four strokes and checks the text.
 * It then checks reset and a double release, and expects IllegalStateException once the resource
 * is released or the api uninstalled. The second test matches each kind of load or install failure
 * to its own exception type. channel turns a string into the UTF-8 byte channel that loadResource
 * reads.
 */
package com.zensatro.msbe;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HandwritingApiTest {
    static ReadableByteChannel channel(String text) {
        return Channels.newChannel(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void recognisesStrokesThroughLoadedKnowledgeUntilUninstalled() {
        HandwritingApi api = HandwritingApi.install(null);
        HandwritingContext context = api.createContext();
        // createResource, given no input, must still yield a ResourceType.
        assertTrue(api.createResource() instanceof ResourceType);
        // The loaded type follows the header: with 1 as the last makeTypeId argument it is
        // KnowledgeTypeAh, with 16 it is HandprintedCjkKnowledge.
        Resource letters = api.loadResource(channel(VoHRJNI.makeTypeId(2, 3, 1) + "\nl D\nc LDR\no .\n"));
        assertTrue(letters instanceof KnowledgeTypeAh);
        assertTrue(api.loadResource(channel(VoHRJNI.makeTypeId(2, 3, 16) + "\n")) instanceof HandprintedCjkKnowledge);

        context.attach(letters);
        // Each addStroke takes matching x and y arrays; together the four strokes must read as
        // "lco".
        context.addStroke(new float[] {50, 50, 51, 50}, new float[] {0, 12, 30, 60});
        context.addStroke(new float[] {40, 20, 18, 30, 45}, new float[] {0, 2, 20, 35, 36});
        context.addStroke(new float[] {5, 7}, new float[] {5, 4});
        context.addStroke(new float[] {0, 0}, new float[] {60, 0});
        assertEquals("lco", context.getText());
        // reset empties the recognised text while the resource stays attached.
        context.reset();
        assertEquals("", context.getText());

        letters.release();
        // A second release must not throw.
        letters.release();
        assertTrue(letters.isReleased());
        try {
            context.attach(letters);
            fail();
        } catch (IllegalStateException expected) { }
        // Uninstalling makes contexts created earlier unusable.
        api.uninstall();
        try {
            context.getText();
            fail();
        } catch (IllegalStateException expected) { }
    }

    @Test
    public void failuresBecomeTheirOwnExceptions() throws IOException {
        // A two-value array is accepted here, while the one-value array below fails.
        HandwritingApi api = HandwritingApi.install(new int[] {1, 2});
        try {
            // A bad body line under a valid header gives InvalidValueException; a header of "7"
            // gives IncompatibleValueException.
            api.loadResource(channel(VoHRJNI.makeTypeId(2, 3, 1) + "\nl DX\n"));
            fail();
        } catch (InvalidValueException expected) { }
        try {
            api.loadResource(channel("7\n"));
            fail();
        } catch (IncompatibleValueException expected) { }
        IOException broken = new IOException("unreadable");
        try {
            // A stream whose read throws must surface as IoFailureException carrying the same
            // IOException as its cause.
            api.loadResource(Channels.newChannel(new InputStream() {
                public int read() throws IOException { throw broken; }
            }));
            fail();
        } catch (IoFailureException expected) {
            assertSame(broken, expected.getCause());
        }
        // A channel closed before loading is rejected as an argument.
        ReadableByteChannel closed = channel("");
        closed.close();
        try {
            api.loadResource(closed);
            fail();
        } catch (IllegalArgumentException expected) { }
        try {
            HandwritingApi.install(new int[] {1});
            fail();
        } catch (InvalidValueException expected) { }
        try {
            // A one-point stroke on a fresh context fails with InvalidHandleException.
            api.createContext().addStroke(new float[] {0}, new float[] {0});
            fail();
        } catch (InvalidHandleException expected) { }
    }
}
