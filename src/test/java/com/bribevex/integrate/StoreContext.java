package com.bribevex.integrate;

import static org.junit.Assert.fail;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.integrate.delegate.PublishServiceDelegate;
import com.bribevex.integrate.delegate.StoreServiceDelegate;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The store's own context on an in-memory database that outlives it, so a test can start it
 * again on what it stored.
 */
public class StoreContext implements AutoCloseable {

	final ClassPathXmlApplicationContext context;

	final StoreServiceDelegate store;

	final PublishServiceDelegate publish;

	final JdbcTemplate jdbc;

	StoreContext(String database) {
		System.setProperty("jdbc.url", "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		store = context.getBean("storeServiceDelegate", StoreServiceDelegate.class);
		publish = context.getBean("publishServiceDelegate", PublishServiceDelegate.class);
		jdbc = context.getBean("jdbcTemplate", JdbcTemplate.class);
	}

	int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * The status code of the WITSMLExceptions that the call throws.
	 */
	static short code(Runnable call) {
		try {
			call.run();
		} catch (WITSMLExceptions we) {
			return WITSMLExceptions.CODE;
		}
		fail("no WITSMLExceptions thrown");
		return 0;
	}

	@Override
	public void close() {
		context.close();
	}
}
