/*
 * Registers an empty TerminalService bean so that it can be injected; it defines no methods.
 */
package com.ralvalor.uas.scms.service.impl;

import com.ralvalor.uas.scms.service.TerminalService;

import org.springframework.stereotype.Service;

@Service
public class TerminalServiceImpl implements TerminalService {

}
