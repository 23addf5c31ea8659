package com.calvodex.servicedesk.logging;

import java.util.Arrays;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;

/**
 * Logs its arguments after the first at the level named by the first, through log4j2-test.xml.
 */
public class Example {

	public static void main(String[] args) {
		LogManager.getLogger(Example.class).log(Level.toLevel(args[0]), String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
	}
}
