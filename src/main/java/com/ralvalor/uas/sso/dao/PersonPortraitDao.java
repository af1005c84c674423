/*
 * Data access contract for PersonPortrait records keyed by person id, covering lookup, count, save
 * and update.
 */
package com.ralvalor.uas.sso.dao;

import com.ralvalor.uas.sso.entity.PersonPortrait;

public interface PersonPortraitDao {

    PersonPortrait getByPersonId(String personId);

    void save(PersonPortrait p);

    void update(PersonPortrait p);

    int countByPersonId(String personId);

}
