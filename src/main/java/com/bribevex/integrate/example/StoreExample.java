/*
 * Command-line client that loads applicationContext.xml, takes the store and publish delegates
 * from it and runs one operation chosen by the first argument, printing what comes back. Document
 * arguments are file paths read as UTF-8, and an optional options string follows them. A
 * WITSMLExceptions is reported by its static CODE and the store's message for that code.
 */
package com.bribevex.integrate.example;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.integrate.delegate.PublishServiceDelegate;
import com.bribevex.integrate.delegate.StoreServiceDelegate;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Does a caller's part: loads the store's context, makes the one call its command line names on
 * a delegate and prints the answer, or the status code and its message when the call fails.
 */
public class StoreExample {

	private static final String USAGE = "usage: add|get|update|delete TYPE FILE [OPTIONS] | cap [OPTIONS] | version"
			+ " | msg CODE | subscribe FILE [OPTIONS] | pcap [OPTIONS] | pversion | pmsg CODE";

	public static void main(String[] args) throws Exception {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			StoreServiceDelegate store = context.getBean("storeServiceDelegate", StoreServiceDelegate.class);
			PublishServiceDelegate publish = context.getBean("publishServiceDelegate", PublishServiceDelegate.class);
			try {
				System.out.println(call(store, publish, args));
			} catch (WITSMLExceptions we) {
				// The code is read from the exception class's static CODE, not from the caught
				// instance, and its text comes from the store delegate even when the failed call
				// was on publish.
				System.out.println("Error " + WITSMLExceptions.CODE + ": " + store.getBaseMsg(WITSMLExceptions.CODE));
			}
		}
	}

	private static String call(StoreServiceDelegate store, PublishServiceDelegate publish, String[] args)
			throws Exception {
		// No arguments become the empty string, which falls to default and prints the usage; a
		// known command given too few arguments throws ArrayIndexOutOfBoundsException out of main.
		switch (args.length == 0 ? "" : args[0]) {
		case "add":
			store.addToStore(args[1], read(args[2]), option(args, 3), null);
			return "added";
		case "get":
			return store.getFromStore(args[1], read(args[2]), option(args, 3), null);
		case "update":
			store.updateInStore(args[1], read(args[2]), option(args, 3), null);
			return "updated";
		case "delete":
			store.deleteFromStore(args[1], read(args[2]), option(args, 3), null);
			return "deleted";
		case "cap":
			return store.getCapabilities(option(args, 1));
		case "version":
			return store.getVersion();
		case "msg":
			return store.getBaseMsg(Short.parseShort(args[1]));
		case "subscribe":
			return publish.requestsubscription(read(args[1]), option(args, 2), null);
		case "pcap":
			return publish.getCapabilities(option(args, 1));
		case "pversion":
			return publish.getVersion();
		case "pmsg":
			return publish.getBaseMessage(Short.parseShort(args[1]));
		default:
			return USAGE;
		}
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	/**
	 * Returns null when the argument is absent; for "get well q.xml", option(args, 3) is null.
	 */
	private static String option(String[] args, int index) {
		return args.length > index ? args[index] : null;
	}
}
