/*
 * Declares saving and updating TerminalLog entries, an update keyed by an operate value and an id,
 * a paged query, and a list query that takes no arguments.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.entity.TerminalLog;

import java.util.List;

public interface TerminalLogDao {
    public TerminalLog save(final TerminalLog terminalLog);

    public void update(final TerminalLog terminalLog);

    public void update(final String operate, final String id);

    public List<TerminalLog> query(final Page page);

    public List<TerminalLog> queryFail();
}
