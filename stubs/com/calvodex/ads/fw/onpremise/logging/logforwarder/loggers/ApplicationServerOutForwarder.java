// Stand-in for the on-premise framework's ApplicationServerOutForwarder, which is not published:
// it writes each record to System.out, where an application server keeps its out.
package com.calvodex.ads.fw.onpremise.logging.logforwarder.loggers;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class ApplicationServerOutForwarder extends StreamHandler {

	public ApplicationServerOutForwarder() {
		super(System.out, new SimpleFormatter());
		setLevel(Level.ALL);
	}

	@Override
	public synchronized void publish(LogRecord record) {
		super.publish(record);
		flush();
	}
}
