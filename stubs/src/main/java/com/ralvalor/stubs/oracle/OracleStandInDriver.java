/*
 * Stand-in for the Oracle database (Oracle can't be had here): statements are handed to H2 in
 * Oracle mode. Only the Oracle SQL that H2 lacks is rewritten first, see OracleSqlRewriter.
 */
package com.ralvalor.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for URLs of the form {@code jdbc:oracle:h2:<rest>}; the connection is opened by H2 as
 * {@code jdbc:h2:<rest>}, with {@code ;MODE=Oracle} added when the URL names no mode.
 */
public class OracleStandInDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:h2:";

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	static String toH2Url(String url) {
		String h2 = "jdbc:h2:" + url.substring(PREFIX.length());
		if (!h2.toUpperCase().contains(";MODE=")) {
			h2 += ";MODE=Oracle";
		}
		return h2;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		return wrapConnection(org.h2.Driver.load().connect(toH2Url(url), info));
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	static Connection wrapConnection(Connection real) {
		return (Connection) Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new ConnectionHandler(real));
	}

	static Object call(Object target, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Passes SQL text through the rewriter before H2 sees it. */
	static final class ConnectionHandler implements InvocationHandler {
		private final Connection real;

		ConnectionHandler(Connection real) {
			this.real = real;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			if (name.equals("equals") && args != null && args.length == 1) {
				return proxy == args[0];
			}
			if (name.equals("prepareStatement")) {
				OracleSqlRewriter.Result r = OracleSqlRewriter.rewrite((String) args[0], real);
				Object[] a = args.clone();
				a[0] = r.sql;
				return wrapStatement(call(real, m, a), PreparedStatement.class, (Connection) proxy, r.params);
			}
			Object result = call(real, m, args);
			if (name.equals("createStatement")) {
				return wrapStatement(result, Statement.class, (Connection) proxy, null);
			}
			return result;
		}

		private Object wrapStatement(Object st, Class<?> type, Connection conn, int[][] params) {
			return Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] { type },
					new StatementHandler(st, real, conn, params));
		}
	}

	/**
	 * Rewrites SQL given to a plain statement; for a prepared statement whose rewrite moved the
	 * {@code ?} marks, sends each setXxx(index, ...) to the new position(s) of that mark.
	 */
	static final class StatementHandler implements InvocationHandler {
		private final Object real;
		private final Connection realConn;
		private final Connection proxyConn;
		/** params[i] = new positions of the (i+1)-th mark of the original SQL; null when unchanged. */
		private final int[][] params;

		StatementHandler(Object real, Connection realConn, Connection proxyConn, int[][] params) {
			this.real = real;
			this.realConn = realConn;
			this.proxyConn = proxyConn;
			this.params = params;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			if (name.equals("equals") && args != null && args.length == 1) {
				return proxy == args[0];
			}
			if (name.equals("getConnection") && (args == null || args.length == 0)) {
				return proxyConn;
			}
			if (name.startsWith("execute") && args != null && args.length > 0) {
				Object[] a = args.clone();
				a[0] = OracleSqlRewriter.rewrite((String) args[0], realConn).sql;
				return call(real, m, a);
			}
			if (params != null && name.startsWith("set") && m.getDeclaringClass() == PreparedStatement.class) {
				Object[] a = args.clone();
				Object result = null;
				for (int target : params[(Integer) args[0] - 1]) {
					a[0] = target;
					result = call(real, m, a);
				}
				return result;
			}
			return call(real, m, args);
		}
	}
}
