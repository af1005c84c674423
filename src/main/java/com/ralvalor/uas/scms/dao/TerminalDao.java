/*
 * Declares create, update, delete and lookup by id for Terminal entities; save returns a Terminal.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.scms.entity.Terminal;

import java.io.Serializable;

public interface TerminalDao {
    Terminal save(final Terminal terminal);

    void update(final Terminal terminal);

    void delete(final Terminal terminal);

    Terminal getById(final Serializable id);
}
