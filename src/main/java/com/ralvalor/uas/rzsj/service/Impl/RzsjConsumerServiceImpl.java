/*
 * Service layer for audit log saving: both methods wrap one RzsjDao call in a Spring transaction.
 */
package com.ralvalor.uas.rzsj.service.Impl;

import com.ralvalor.uas.rzsj.dao.RzsjDao;
import com.ralvalor.uas.rzsj.entity.RzsjLog;
import com.ralvalor.uas.rzsj.service.RzsjConsumerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RzsjConsumerServiceImpl implements RzsjConsumerService {
	
	
	@Autowired
	private RzsjDao rzsjDao;
	
	
    /**
     * 添加认证日志
     * @param rzsj
     */
	@Override
	@Transactional
    public void addLog(RzsjLog rzsj) {
		rzsjDao.add(rzsj);
        
    }

    /**
     * 批量添加认证日志
     * @param rzsjlist
     */
	@Override
	@Transactional
    public void addLogs(List<RzsjLog> rzsjlist) {
		// RzsjConsumer calls this with up to 500 drained entries, so the batch insert runs inside
		// one transaction through the Spring bean.
		rzsjDao.addBatch(rzsjlist);
       
    }
}
