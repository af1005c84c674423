/*
 * Checks whether a database can be reached with the given credentials and sorts any failure into a
 * CheckResult state. connCheck passes three gates in order: the URL prefix for the DBType, a
 * registered JDBC driver that accepts the URL, and a real connection that is closed at once. The
 * first gate that fails returns. Every return goes through result, which records the milliseconds
 * since the call started, and connection errors are mapped by classify from the vendor error code
 * and the SQLSTATE.
 */
package com.ralvalor.healthcheck.handler;

import com.ralvalor.healthcheck.bean.CheckResult;
import com.ralvalor.healthcheck.bean.CheckResult.State;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库连通性检测：用给定的 URL、用户名、口令建立一次普通 JDBC 连接（驱动取自 DriverManager），
 * 失败时区分 URL 错误、地址端口不通与其他错误。
 */
public final class DBCheckHandler {

	private static final Logger log = LoggerFactory.getLogger(DBCheckHandler.class);

	/** 数据库类型及其 JDBC URL 前缀 */
	public enum DBType {
		/**
		 * Oracle is the only type defined; the prefix is compared case-sensitively, so a URL
		 * starting "JDBC:ORACLE:" fails the first gate.
		 */
		ORACLE("jdbc:oracle:");

		private final String urlPrefix;

		DBType(String urlPrefix) {
			this.urlPrefix = urlPrefix;
		}

		public String getUrlPrefix() {
			return urlPrefix;
		}
	}

	private DBCheckHandler() {
	}

	/**
	 * 检测数据库连接。
	 *
	 * @return state SUCCESS；失败时 state 为 DBURL_ERROR、TELNET_FAIL 或 CONNECT_FAIL，msg 为失败原因
	 */
	public static CheckResult connCheck(String url, String user, String password, DBType dbType) {
		long start = System.currentTimeMillis();
		// A null URL becomes "", which fails the prefix test, so null yields DBURL_ERROR instead
		// of an exception; surrounding spaces are trimmed before the test.
		String dbUrl = url == null ? "" : url.trim();
		if (!dbUrl.startsWith(dbType.getUrlPrefix())) {
			return result(State.DBURL_ERROR, "数据库URL格式不正确，应以" + dbType.getUrlPrefix() + "开头：" + dbUrl, start);
		}
		try {
			// getDriver throws SQLException when no loaded driver accepts the URL; checking this
			// first keeps "no driver" apart from network failures, which getConnection would
			// report with the same exception type.
			DriverManager.getDriver(dbUrl);
		} catch (SQLException e) {
			return result(State.DBURL_ERROR, "没有可处理该数据库URL的驱动：" + dbUrl, start);
		}
		// The connection is closed immediately by try-with-resources; the check only proves that a
		// session can be opened.
		try (Connection conn = DriverManager.getConnection(dbUrl, user, password)) {
			return result(State.SUCCESS, "success", start);
		} catch (SQLException e) {
			log.warn("数据库连接检测失败：{}", e.getMessage());
			return result(classify(e), e.getMessage(), start);
		}
	}

	private static CheckResult result(State state, String msg, long start) {
		// The time covers every step since start, for example start 1000 and now 1250 gives 250
		// ms.
		return new CheckResult(state, msg, System.currentTimeMillis() - start);
	}

	/**
	 * 由 SQLException 判断失败类别（兼顾 Oracle 与 H2 的错误码）。
	 */
	private static State classify(SQLException e) {
		int code = e.getErrorCode();
		// A null SQLSTATE becomes "", so the "08" test is simply false.
		String sqlState = e.getSQLState() == null ? "" : e.getSQLState();
		// Oracle 17067 URL 无效、ORA-12505/12514 SID/服务名不存在；H2 90046 URL 格式错误
		if (code == 17067 || code == 12505 || code == 12514 || code == 90046) {
			return State.DBURL_ERROR;
		}
		// Oracle 17002 IO 错误、ORA-12541 无监听；H2 90067 连接中断；SQLSTATE 08xxx 连接异常
		if (code == 17002 || code == 12541 || code == 90067 || sqlState.startsWith("08")) {
			return State.TELNET_FAIL;
		}
		return State.CONNECT_FAIL;
	}
}
