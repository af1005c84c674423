/*
 * Reads user operation logs through LogmsDao and fills in their display fields before returning
 * them. Operation type and result codes are turned into names through the common-code dictionary,
 * and the compact operation time is reformatted for display.
 */
package com.ralvalor.uas.logms.service.impl;

import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.logms.bean.LogQueryConditionIn;
import com.ralvalor.uas.logms.dao.LogmsDao;
import com.ralvalor.uas.logms.entity.UserOperateLog;
import com.ralvalor.uas.logms.service.LogmsService;
import com.ralvalor.uas.syms.service.CommonCodePbService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 描        述：系统日志（LOGMS）服务接口实现类
 *
 */
@Service
public class LogmsServiceImpl implements LogmsService {

    @Autowired
    private LogmsDao dao;

    @Autowired
    CommonCodePbService ccps;

    @Override
    public List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn condition,
            Page page) throws Exception {
        List<UserOperateLog> tmpList = this.dao.getUserOperateLogList(condition, page);
        // A null result (missing date bounds) or an empty list is returned as is; otherwise the
        // same entity objects are changed in place.
        if (tmpList != null && !tmpList.isEmpty()) {
            for (UserOperateLog tmpUol : tmpList) {
                // Each entity triggers two dictionary lookups, keyed by the numeric code as text
                // and by the code category.
                String operateType = this.ccps.getCodeNameByCode(
                        String.valueOf(tmpUol.getOperateType()), PamsConst.COMMON_CODE_OPERATE_TYPE);
                tmpUol.setOperateTypeStr(operateType);

                String operateResult = this.ccps.getCodeNameByCode(
                        String.valueOf(tmpUol.getOperateResult()),
                        PamsConst.COMMON_CODE_OPERATE_RESULT);
                tmpUol.setOperateResultStr(operateResult);

                //时间转换为yyyy-MM-dd HH:mm:ss
                Date operateTime = Util.parseDate(tmpUol.getOperateTime(), PamsConst.DATE_FORMAT_YYYYMMDDHHMMSS);
                tmpUol.setOperateTimeStr(Util.getDate(PamsConst.DATE_FORMAT_YYYYMMDDHHMMSS_1, operateTime));
            }
        }
        return tmpList;
    }

}
