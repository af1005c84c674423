/*
 * Serves a health probe that, unless is_check is "1", loads a properties file and checks an Oracle
 * connection, then writes the outcome as UTF-8 JSON. The file's path comes from the system
 * property datasource.properties, and the connection uses its db.url, db.username and db.password.
 * check times the whole run and turns any exception into flag "2". dbCheck turns the handler's
 * CheckResult into one CheckDataBean with status 1 or 2, plus troubleshooting tips chosen by the
 * failure state. The top-level flag only says whether the run threw; the database verdict is in
 * the item's checkStatus.
 */
package com.ralvalor.uas.common.control;

import com.ralvalor.healthcheck.bean.CheckResult;
import com.ralvalor.healthcheck.bean.ServerCheckInfo;
import com.ralvalor.healthcheck.handler.DBCheckHandler;
import com.ralvalor.uas.common.util.Util;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 描述：健康检查Controller
 */
@RequestMapping("/sys/health")
@Controller
public class CheckController {
    private static final Logger log = LoggerFactory.getLogger(CheckController.class);

    /**
     * 描述：健康检查
     * 参数：是否检测：0检测 1不检测
     */
    @RequestMapping("/check.do")
    public void check(String is_check, HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("检测服务开始......");
        }
        // Any value other than "1" runs the check, including a missing parameter (null); "1" skips
        // it and writes no body at all.
        if (!"1".equals(is_check)) {
            //检测信息对象
            ServerCheckInfo serverCheckInfo = new ServerCheckInfo();
            //存放每项服务检测数据的集合
            List<ServerCheckInfo.CheckDataBean> list = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            try {
                Properties properties = new Properties();
                // A missing system property or an unreadable file throws here, and the catch then
                // reports flag "2" with the exception message and an empty data list.
                try (FileInputStream in = new FileInputStream(System.getProperty("datasource.properties"))) {
                    properties.load(in);
                }
                ServerCheckInfo.CheckDataBean checkDataBean = dbCheck(properties);
                list.add(checkDataBean);
                // Flag "1" is set even when the database is down, because dbCheck reports that
                // through checkStatus rather than by throwing.
                serverCheckInfo.setFlag("1");
                serverCheckInfo.setMessage("success");
            } catch (Exception e) {
                log.error("检测接口出错：" + e);
                serverCheckInfo.setFlag("2");
                serverCheckInfo.setMessage(e.getMessage());
            }
            // The duration covers both the file read and the connection check, and it is filled in
            // on the success path and the error path alike.
            long endTime = System.currentTimeMillis();
            serverCheckInfo.setSystem("uas");
            serverCheckInfo.setDuration(endTime - startTime);
            serverCheckInfo.setData(list);
            Util.writeUtf8JSON(response, Util.toJsonStr(serverCheckInfo));
        }
        if (log.isDebugEnabled()) {
            log.debug("检测服务结束......");
        }
    }

    /**
     * 功能：检测数据库连接，失败时给出排查提示
     */
    private ServerCheckInfo.CheckDataBean dbCheck(Properties properties) {
        ServerCheckInfo.CheckDataBean checkDataBean = new ServerCheckInfo.CheckDataBean();
        String dbUrl = properties.getProperty("db.url");
        String dbUser = properties.getProperty("db.username");
        String dbPassword = properties.getProperty("db.password");
        CheckResult checkData = DBCheckHandler.connCheck(dbUrl, dbUser, dbPassword, DBCheckHandler.DBType.ORACLE);
        checkDataBean.setCheckTitle("uas数据库");
        checkDataBean.setCheckType("oracle");
        checkDataBean.setAddress(dbUrl);
        checkDataBean.setConfigName("datasource.properties");
        checkDataBean.setDuration(checkData.getDuration());

        // Status 1 means the connection worked; for any other flag the handler's message is copied
        // and tips are chosen by state. DBURL_ERROR gives one tip, TELNET_FAIL gives four about
        // address, service, network and firewall, and every other state gives two about
        // credentials and connection limits.
        if (checkData.getFlag().equals("1")) {
            checkDataBean.setCheckStatus(1);
        } else {
            checkDataBean.setErrorMsg(checkData.getMsg());
            checkDataBean.setCheckStatus(2);
            List<String> tips = new ArrayList<>();
            switch (checkData.getState()) {
                case DBURL_ERROR:
                    tips.add("1. 请排查uas服务中" + System.getProperty("datasource.properties") + "配置文件中数据库URL正确性");
                    break;
                case TELNET_FAIL:
                    tips.add("1. 请排查uas服务中" + System.getProperty("datasource.properties") + "配置文件中IP和端口是否正确。");
                    tips.add("2. 排查" + dbUrl + "机器oracle数据库是否正常运行。");
                    tips.add("3. 排查uas到oracle服务网络是否可通。");
                    tips.add("4. 排查oracle所在服务器该端口是否处于防火墙拦截状态。");
                    break;
                default:
                    tips.add("1. 请排查uas服务中" + System.getProperty("datasource.properties") + "配置文件中用户名、密码是否正确");
                    tips.add("2. 排查oracle数据库服务器是否已达到最大连接数");
                    break;
            }
            checkDataBean.setTips(tips);
        }
        return checkDataBean;
    }
}
