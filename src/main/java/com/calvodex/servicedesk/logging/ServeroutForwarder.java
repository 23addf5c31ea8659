/*
 * Bridges Log4j 2 events to a java.util.logging-style forwarder. Log4j builds the appender from
 * configuration through the factory method. Each event is turned into a LogRecord carrying the
 * translated level, formatted message, logger name and throwable, then published through one
 * forwarder. A failed conversion or publish is logged and rethrown as an appender exception.
 */
package com.calvodex.servicedesk.logging;

import com.calvodex.ads.fw.onpremise.logging.logforwarder.loggers.ApplicationServerOutForwarder;

import java.io.Serializable;
import java.util.logging.LogRecord;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.AppenderLoggingException;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.jul.LevelTranslator;

@Plugin(name = "ServeroutForwarder", category = "Core", elementType = "appender", printObject = true)
public final class ServeroutForwarder extends AbstractAppender {

	/**
	 * One forwarder per appender instance, created at construction and shared by every append
	 * call.
	 */
	private final ApplicationServerOutForwarder serverOutForwarder = new ApplicationServerOutForwarder();
	
	protected ServeroutForwarder(String name, Filter filter, Layout<? extends Serializable> layout, final boolean ignoreExceptions) {
		super(name, filter, layout, ignoreExceptions, Property.EMPTY_ARRAY);
	}
	
	public void append(LogEvent event) {
		try {
			// LevelTranslator maps the Log4j level to its java.util.logging counterpart, and
			// getFormattedMessage substitutes any parameters before the text is copied.
			LogRecord logrecord = new LogRecord(LevelTranslator.toJavaLevel(event.getLevel()), event.getMessage().getFormattedMessage());
			logrecord.setLoggerName(event.getLoggerName());
			logrecord.setThrown(event.getThrown());
			serverOutForwarder.publish(logrecord);
		} catch(Exception ee) {
			LOGGER.log(Level.ERROR, "Exception in append method of ServeroutForwarder");
			// Because the factory sets ignoreExceptions to true, Log4j normally logs and
			// suppresses this exception instead of passing it to the logging caller.
			throw new AppenderLoggingException("Exception in append method of ServeroutForwarder");
		}
	}

	@PluginFactory
    public static ServeroutForwarder createAppender(
            @PluginAttribute("name") String name,
            @PluginElement("Layout") Layout<? extends Serializable> layout,
            @PluginElement("Filter") final Filter filter) {

        // Returning null tells Log4j the appender could not be built, so it is skipped.
        if (name == null) {
            LOGGER.error("No name provided for ServeroutForwarder");
            return null;
        }

        if (layout == null) {
            layout = PatternLayout.createDefaultLayout();
        }
        return new ServeroutForwarder(name, filter, layout, true);
    }

}
