package com.ralvalor.uas.scms.service;

/**
 * 终端服务接口
 */
public interface TerminalService {

}
