/*
 * Checks an appender that hands log4j events to a java.util.logging handler writing to System.out:
 * one test logs through a context built from log4j2-test.xml and reads the captured output, the
 * other checks the factory's defaults and its handling of an empty event.
 */
package com.calvodex.servicedesk.logging;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.AbstractLogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AppenderLoggingException;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.Test;

public class ServeroutForwarderTest {

	@Test
	public void forwardsEventsToServerOut() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// System.out is swapped before the context starts, so output written through System.out
		// from then on lands in the buffer.
		System.setOut(new PrintStream(captured, true));
		LoggerContext context = new LoggerContext("forwarding", null, getClass().getResource("/log4j2-test.xml").toURI());
		try {
			context.start();
			Logger logger = context.getLogger("ticket.desk");
			logger.warn("ticket {} reopened", 7);
			logger.error("ticket lost", new IllegalStateException("no queue"));
		} finally {
			// The context stops before System.out is restored, so its output is finished before
			// the buffer is read.
			context.stop();
			System.setOut(out);
		}
		String text = captured.toString();
		assertTrue(text, text.contains("ticket.desk"));
		assertTrue(text, text.contains("WARNING: ticket 7 reopened"));
		// The exception's text must follow the message on the next line.
		assertTrue(text, text.contains("SEVERE: ticket lost" + System.lineSeparator() + "java.lang.IllegalStateException: no queue"));
	}

	@Test
	public void buildsWithDefaultsAndFailsQuietly() {
		assertNull(ServeroutForwarder.createAppender(null, null, null));
		ServeroutForwarder appender = ServeroutForwarder.createAppender("serverout", null, null);
		assertTrue(appender.getLayout() instanceof PatternLayout);
		assertTrue(appender.ignoreExceptions());
		// An event with no fields set still makes append throw, although ignoreExceptions is true.
		assertThrows(AppenderLoggingException.class, () -> appender.append(new AbstractLogEvent() {}));
	}
}
