/*
 * Persists Terminal entities by passing each create, update, delete and id lookup straight to the
 * shared BaseDao, without adding timestamps or checks; save hands back the same object it was
 * given.
 */
package com.ralvalor.uas.scms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.scms.dao.TerminalDao;
import com.ralvalor.uas.scms.entity.Terminal;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalDaoImpl implements TerminalDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public Terminal save(Terminal terminal) {
        baseDao.create(terminal);

        return terminal;
    }

    @Override
    public void update(Terminal terminal) {
        baseDao.update(terminal);
    }

    @Override
    public void delete(Terminal terminal) {
        baseDao.delete(terminal);

    }

    @Override
    public Terminal getById(Serializable id) {
        return baseDao.getObjectById(Terminal.class, id);
    }

}
