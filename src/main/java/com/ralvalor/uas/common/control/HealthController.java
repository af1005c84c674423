/*
 * Answers a status probe by running one person lookup with id "0" through UserManageService and
 * discarding the result; only whether the lookup throws matters.
 */
package com.ralvalor.uas.common.control;

import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.util.Util;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/healthcontrol")
public class HealthController {
    private Logger logger = LoggerFactory.getLogger(getClass());
    private final UserManageService userManageService;

    @Autowired
    public HealthController(UserManageService userManageService) {
        this.userManageService = userManageService;
    }

    @RequestMapping(value = "/check.do")
    public void checkServerState(HttpServletResponse response) {
        String result = "";
        try {
            userManageService.queryPersonById("0");
        } catch (Exception e) {
            logger.error("数据库异常", e);
            // A failed lookup gives the custom status 512 with a short text body; success leaves
            // the default status and writes an empty body.
            response.setStatus(512);
            result = "数据库异常";
        }
        Util.writeUtf8Text(response, result);
    }

}
