/*
 * Hibernate id generator that keeps an id already set on a Person and otherwise generates one
 * through UUIDHexGenerator.
 */
package com.ralvalor.uas.common.basedao.impl;

import com.ralvalor.uas.bims.entity.Person;

import java.io.Serializable;

import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.UUIDHexGenerator;
import org.springframework.util.StringUtils;

public class MyAutoGenerator extends UUIDHexGenerator{

	/*
	 * (non-Javadoc)
	 * @see org.hibernate.id.UUIDHexGenerator#generate(org.hibernate.engine.SessionImplementor, java.lang.Object)
	 * 如果有主键不为null，则按照原来的设置，否则自动生成
	 */
	@Override
	public Serializable generate(SessionImplementor session, Object obj) {
		// Entities that are not Person throw ClassCastException. hasText treats null, empty and
		// whitespace-only ids as unset.
		Person person = (Person)obj;
		if(StringUtils.hasText(person.getId())){
			return person.getId();
		}
		return super.generate(session, obj);
	}	

	
}
