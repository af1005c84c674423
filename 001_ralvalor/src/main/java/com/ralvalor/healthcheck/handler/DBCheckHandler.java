package com.ralvalor.healthcheck.handler;

import com.ralvalor.healthcheck.bean.CheckResult;
import com.ralvalor.healthcheck.bean.CheckResult.State;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库连通性检测：用给定的 URL、用户名、口令建立一次普通 JDBC 连接（驱动取自 DriverManager），
 * 失败时区分 URL 错误、地址端口不通、用户名口令错误与其他错误。
 */
public final class DBCheckHandler {

	private static final Logger log = LoggerFactory.getLogger(DBCheckHandler.class);

	/** 地址端口探测的超时，毫秒 */
	private static final int SOCKET_TIMEOUT = 3000;

	/** 数据库类型及其 JDBC URL 前缀 */
	public enum DBType {
		ORACLE("jdbc:oracle:");

		private final String urlPrefix;

		DBType(String urlPrefix) {
			this.urlPrefix = urlPrefix;
		}

		public String getUrlPrefix() {
			return urlPrefix;
		}
	}

	/** Oracle thin URL 中的主机与端口：@host:port、@//host:port 或 (HOST=..)(PORT=..) */
	private static final Pattern THIN_HOST_PORT = Pattern.compile("@(?://)?([^:/@()\\s]+):(\\d+)");
	private static final Pattern TNS_HOST = Pattern.compile("\\(\\s*HOST\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern TNS_PORT = Pattern.compile("\\(\\s*PORT\\s*=\\s*(\\d+)\\s*\\)", Pattern.CASE_INSENSITIVE);

	private DBCheckHandler() {
	}

	/**
	 * 检测数据库连接。
	 *
	 * @return flag "1" 成功（state SUCCESS）；失败时 flag "2"，state 为 DBURL_ERROR、TELNET_FAIL、
	 *         LOGIN_FAIL 或 CONNECT_FAIL，msg 为失败原因
	 */
	public static CheckResult connCheck(String url, String user, String password, DBType dbType) {
		long start = System.currentTimeMillis();
		if (url == null || url.trim().isEmpty()) {
			return fail(State.DBURL_ERROR, "数据库URL为空", start);
		}
		String dbUrl = url.trim();
		if (dbType != null && !dbUrl.startsWith(dbType.getUrlPrefix())) {
			return fail(State.DBURL_ERROR, "数据库URL格式不正确，应以" + dbType.getUrlPrefix() + "开头：" + dbUrl, start);
		}
		Driver driver;
		try {
			driver = DriverManager.getDriver(dbUrl);
		} catch (SQLException e) {
			return fail(State.DBURL_ERROR, "没有可处理该数据库URL的驱动：" + dbUrl, start);
		}

		InetSocketAddress address = parseAddress(dbUrl);
		if (address != null) {
			try (Socket socket = new Socket()) {
				socket.connect(address, SOCKET_TIMEOUT);
			} catch (IOException e) {
				return fail(State.TELNET_FAIL, "无法连接数据库地址" + address.getHostString() + ":" + address.getPort()
						+ "：" + e.getMessage(), start);
			}
		}

		Properties info = new Properties();
		if (user != null) {
			info.setProperty("user", user);
		}
		if (password != null) {
			info.setProperty("password", password);
		}
		try (Connection conn = driver.connect(dbUrl, info)) {
			if (conn == null) {
				return fail(State.DBURL_ERROR, "驱动不接受该数据库URL：" + dbUrl, start);
			}
			return new CheckResult(CheckResult.FLAG_SUCCESS, State.SUCCESS, "success",
					System.currentTimeMillis() - start);
		} catch (SQLException e) {
			log.warn("数据库连接检测失败：{}", e.getMessage());
			return fail(classify(e), e.getMessage(), start);
		}
	}

	private static CheckResult fail(State state, String msg, long start) {
		return new CheckResult(CheckResult.FLAG_FAIL, state, msg, System.currentTimeMillis() - start);
	}

	/**
	 * 由 SQLException 判断失败类别（兼顾 Oracle 与 H2 的错误码）。
	 */
	private static State classify(SQLException e) {
		for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
			int code = ex.getErrorCode();
			String sqlState = ex.getSQLState() == null ? "" : ex.getSQLState();
			// ORA-01017 用户名/口令无效；H2 28000；SQLSTATE 28xxx 授权错误
			if (code == 1017 || code == 28000 || sqlState.startsWith("28")) {
				return State.LOGIN_FAIL;
			}
			// Oracle 17067 URL 无效、ORA-12505/12514 SID/服务名不存在；H2 90046 URL 格式错误
			if (code == 17067 || code == 12505 || code == 12514 || code == 90046) {
				return State.DBURL_ERROR;
			}
			// Oracle 17002 IO 错误、ORA-12541 无监听；H2 90067 连接中断；SQLSTATE 08xxx 连接异常
			if (code == 17002 || code == 12541 || code == 90067 || sqlState.startsWith("08")) {
				return State.TELNET_FAIL;
			}
		}
		return State.CONNECT_FAIL;
	}

	/**
	 * 从 URL 中取出主机与端口；URL 不含网络地址（如内存库）时返回 null。
	 */
	private static InetSocketAddress parseAddress(String url) {
		String host = null;
		String port = null;
		Matcher tnsHost = TNS_HOST.matcher(url);
		Matcher tnsPort = TNS_PORT.matcher(url);
		if (tnsHost.find() && tnsPort.find()) {
			host = tnsHost.group(1);
			port = tnsPort.group(1);
		} else {
			Matcher thin = THIN_HOST_PORT.matcher(url);
			if (thin.find()) {
				host = thin.group(1);
				port = thin.group(2);
			}
		}
		if (host == null) {
			return null;
		}
		try {
			return new InetSocketAddress(host, Integer.parseInt(port));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
