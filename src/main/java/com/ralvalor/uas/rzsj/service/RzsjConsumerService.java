/*
 * Saves audit log entries, singly or as a list, for the queue consumer.
 */
package com.ralvalor.uas.rzsj.service;

import com.ralvalor.uas.rzsj.entity.RzsjLog;

import java.util.List;

public interface RzsjConsumerService {

    public void addLog(RzsjLog rzsj);

    public void addLogs(List<RzsjLog> rzsjlist);

}
