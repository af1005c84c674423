/*
 * Implements the generic DAO on Hibernate 3 through Spring's template, wrapping each method's work
 * in a callback. Query methods share private helpers that bind parameters, apply paging, strip a
 * trailing order by from count queries, and turn raw rows into values or beans. Native SQL calls
 * flush pending changes first. Paged queries run the count first and store the total in the page
 * before fetching the slice. Row shape follows the class passed in: none or String gives scalars,
 * a mapped entity gives entities, and any other class gets its fields filled by column alias.
 */
package com.ralvalor.uas.common.basedao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.NonUniqueObjectException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;

/**
 * 通用数据访问实现。
 * <p>
 * 所有操作都经 HibernateTemplate 的回调执行：在事务中使用事务绑定的会话；
 * 不在事务中时每次调用打开自己的会话，写操作在回调结束时写入数据库。
 */
@Repository
public class BaseDaoImpl extends HibernateDaoSupport implements BaseDao {

	/** 计数语句末尾（括号外）的 order by 子句 */
	private static final Pattern ORDER_BY = Pattern.compile("\\border\\s+by\\b", Pattern.CASE_INSENSITIVE);

	/**
	 * HibernateDaoSupport's setSessionFactory is final and not autowired, so this injected method
	 * hands it the factory; every getHibernateTemplate call depends on this having run.
	 */
	@Autowired
	public void initSessionFactory(SessionFactory sessionFactory) {
		setSessionFactory(sessionFactory);
	}

	@Override
	public Serializable create(final Object entity) {
		return getHibernateTemplate().execute(new HibernateCallback<Serializable>() {
			@Override
			public Serializable doInHibernate(Session session) throws HibernateException {
				// The key is returned at once, while the INSERT itself may wait for the next
				// flush.
				return session.save(entity);
			}
		});
	}

	@Override
	public void createBatch(final List<?> entities) {
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				for (Object entity : entities) {
					session.save(entity);
				}
				// Flushing inside the callback writes the whole batch now, so a constraint error
				// surfaces here rather than at commit.
				session.flush();
				return null;
			}
		});
	}

	@Override
	public void update(final Object entity) {
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				try {
					// After the merge path the argument stays detached, and only the session's own
					// instance carries the changes.
					session.update(entity);
				} catch (NonUniqueObjectException e) {
					// 会话中已有同一主键的实例：把本对象的状态复制过去
					session.merge(entity);
				}
				return null;
			}
		});
	}

	@Override
	public void delete(final Object entity) {
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				try {
					session.delete(entity);
				} catch (NonUniqueObjectException e) {
					// merge returns the session's managed instance for that key, which is the one
					// that can be deleted.
					session.delete(session.merge(entity));
				}
				return null;
			}
		});
	}

	@Override
	public void flushSession() {
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				session.flush();
				return null;
			}
		});
	}

	@Override
	public <T> T getObjectById(final Class<T> clazz, final Serializable id) {
		// A null key returns null without opening a session.
		if (id == null) {
			return null;
		}
		return getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException {
				// get reads at once (from the session cache or the database) and yields null for a
				// missing row; the cast only narrows the type.
				return clazz.cast(session.get(clazz, id));
			}
		});
	}

	@Override
	public Object getObjectByHQL(final String hql, final Object[] values) {
		// Reads the whole result list and then takes the first element; no row limit is applied.
		List<?> list = getListByHQL(hql, values);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List getListByHQL(final String hql, final Object[] values) {
		return getHibernateTemplate().execute(new HibernateCallback<List>() {
			@Override
			public List doInHibernate(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				bind(query, values, null);
				return query.list();
			}
		});
	}

	@Override
	public List getListByHQL(final String countHql, final String hql, final Object[] values, final Page page) {
		return getHibernateTemplate().execute(new HibernateCallback<List>() {
			@Override
			public List doInHibernate(Session session) throws HibernateException {
				// Counting runs only when both a page and a count query are given; otherwise the
				// page total is left unchanged.
				if (page != null && countHql != null) {
					// The count query is bound with the same values, so it needs the same
					// placeholders in the same order as hql.
					Query countQuery = session.createQuery(stripOrderBy(countHql));
					bind(countQuery, values, null);
					page.setTotal(toCount(countQuery.list()));
				}
				Query query = session.createQuery(hql);
				bind(query, values, null);
				limit(query, page);
				return query.list();
			}
		});
	}

	@Override
	public List getListBySQL(String sql, Object[] values, Class<?> clazz) {
		// No count, no paging, and positional binding.
		return getListBySQL(null, sql, values, null, clazz, null);
	}

	@Override
	public List getListBySQL(String countSql, String sql, Object[] values, Page page, Class<?> clazz) {
		return getListBySQL(countSql, sql, values, page, clazz, null);
	}

	@Override
	public List getListBySQL(final String countSql, final String sql, final Object[] values, final Page page,
			final Class<?> clazz, final List<String> nameKeys) {
		return getHibernateTemplate().execute(new HibernateCallback<List>() {
			@Override
			public List doInHibernate(Session session) throws HibernateException {
				autoFlush(session);
				if (page != null && countSql != null) {
					SQLQuery countQuery = session.createSQLQuery(stripOrderBy(countSql));
					bind(countQuery, values, nameKeys);
					page.setTotal(toCount(countQuery.list()));
				}
				SQLQuery query = session.createSQLQuery(sql);
				// Example: with clazz null, 'select id, name' yields Object[] rows and 'select id'
				// yields bare values; a mapped class yields entities; any other bean class gets
				// fields set by alias.
				if (clazz == null || clazz == String.class) {
					query.setResultTransformer(new ScalarTransformer(clazz == String.class));
				} else if (getSessionFactory().getClassMetadata(clazz) != null) {
					query.addEntity(clazz);
				} else {
					query.setResultTransformer(new AliasToPropertyTransformer(clazz));
				}
				bind(query, values, nameKeys);
				limit(query, page);
				return query.list();
			}
		});
	}

	@Override
	public int updateBySql(final String sql, final Object[] values) {
		return getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException {
				autoFlush(session);
				SQLQuery query = session.createSQLQuery(sql);
				bind(query, values, null);
				// Returns the affected row count. Entities already loaded in the session are not
				// refreshed by this statement.
				return query.executeUpdate();
			}
		});
	}

	@Override
	public String getSingleValue(final String sql) {
		// With clazz null, a single-column row is the bare value, which toText formats; for
		// example, a BigDecimal 5.00 becomes "5".
		List<?> list = getListBySQL(sql, null, null);
		return list.isEmpty() ? null : toText(list.get(0));
	}

	/**
	 * 原生 SQL 不在 Hibernate 自动写入的范围内：执行前先写入会话中未写的修改，使语句看到它们
	 */
	private static void autoFlush(Session session) {
		// In a manual flush mode nothing is flushed, so the statement cannot see unsaved changes.
		if (!FlushMode.isManualFlushMode(session.getFlushMode())) {
			session.flush();
		}
	}

	/**
	 * 绑定参数：有 nameKeys 时 values[i] 绑定到 :nameKeys[i]（集合按列表绑定），否则按 '?' 的顺序绑定
	 */
	private static void bind(Query query, Object[] values, List<String> nameKeys) {
		// A null array binds nothing.
		if (values == null) {
			return;
		}
		for (int i = 0; i < values.length; i++) {
			// Positional indexes start at 0 for the first '?'.
			if (nameKeys == null) {
				if (values[i] == null) {
					// A null is bound with an explicit STRING type because Hibernate cannot infer
					// a type from null alone.
					query.setParameter(i, null, StandardBasicTypes.STRING);
				} else {
					query.setParameter(i, values[i]);
				}
			} else if (values[i] instanceof Collection) {
				query.setParameterList(nameKeys.get(i), (Collection<?>) values[i]);
			} else {
				query.setParameter(nameKeys.get(i), values[i]);
			}
		}
	}

	/**
	 * 按 page 的页码（从 1 开始）与每页条数设置取数范围；每页条数不大于 0 时取全部
	 */
	private static void limit(Query query, Page page) {
		if (page == null) {
			return;
		}
		int rows = page.getRp();
		if (rows <= 0) {
			return;
		}
		// Example: page 3 with rp 20 reads rows 40 to 59. A page of 0 or less is treated as page
		// 1.
		int pageNo = Math.max(page.getPage(), 1);
		query.setFirstResult((pageNo - 1) * rows);
		query.setMaxResults(rows);
	}

	/**
	 * 计数结果：单行时取其数值，多行（如带 group by）时取行数
	 */
	private static int toCount(List<?> list) {
		// Example: a count grouped by department over three departments returns three rows, so the
		// total is 3. A single group instead yields its own count, and an empty result gives 0.
		return list.size() == 1 ? ((Number) list.get(0)).intValue() : list.size();
	}

	/**
	 * 去掉计数语句末尾、括号与引号之外的 order by 子句（计数不需要排序，Oracle 也不接受）
	 */
	static String stripOrderBy(String query) {
		int cut = -1;
		Matcher matcher = ORDER_BY.matcher(query);
		// Keeps the last top-level match: in 'select ... from (select ... order by a) t order by
		// b' only the outer clause is cut.
		while (matcher.find()) {
			if (isTopLevel(query, matcher.start())) {
				cut = matcher.start();
			}
		}
		if (cut < 0) {
			return query;
		}
		// 其后若还有顶层的右括号，说明不在末尾，保持原样
		int depth = 0;
		// Example: in 'count(*) from t order by x) y' the ')' after the cut drives depth below
		// zero, so the text is returned unchanged.
		for (int i = cut; i < query.length(); i++) {
			char c = query.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
				if (depth < 0) {
					return query;
				}
			}
		}
		// Cuts from the start of 'order' to the end, so 'select count(*) from Person p order by
		// p.name' becomes 'select count(*) from Person p '.
		return query.substring(0, cut);
	}

	/**
	 * Counts parentheses and toggles quote state over the text before the match. A doubled quote
	 * inside a literal flips twice, so escaped quotes balance out.
	 */
	private static boolean isTopLevel(String query, int end) {
		int depth = 0;
		boolean inQuote = false;
		for (int i = 0; i < end; i++) {
			char c = query.charAt(i);
			if (c == '\'') {
				inQuote = !inQuote;
			} else if (!inQuote) {
				if (c == '(') {
					depth++;
				} else if (c == ')') {
					depth--;
				}
			}
		}
		return depth == 0 && !inQuote;
	}

	/**
	 * 值转为字符串：整数形式的数值不带小数，CLOB 读出全文
	 */
	static String toText(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof BigDecimal) {
			// Turns 5.00 into "5" and 1E+3 into "1000", with no exponent notation.
			return ((BigDecimal) value).stripTrailingZeros().toPlainString();
		}
		if (value instanceof Clob) {
			try {
				// Clob positions start at 1, and the length is cast to int so the whole text is
				// read in one call.
				return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
			} catch (SQLException e) {
				// Rethrown unchecked because doInHibernate may only throw HibernateException.
				throw new HibernateException("读取CLOB失败: " + e.getMessage(), e);
			}
		}
		// java.sql.Date is excluded so it keeps its own date-only toString, while Timestamp and
		// plain Date get second precision.
		if (value instanceof java.util.Date && !(value instanceof java.sql.Date)) {
			// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) value);
		}
		return value.toString();
	}

	/**
	 * 标量行：单列时返回该值（字符型转为字符串），多列时返回 Object[]
	 */
	private static class ScalarTransformer implements ResultTransformer {
		private static final long serialVersionUID = 1L;
		private final boolean asString;

		ScalarTransformer(boolean asString) {
			this.asString = asString;
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			// Rows with several columns pass through untouched as Object[].
			if (tuple.length != 1) {
				return tuple;
			}
			// Character values, such as those from one-character CHAR columns, become strings even
			// when asString is false.
			return asString || tuple[0] instanceof Character ? toText(tuple[0]) : tuple[0];
		}

		@Override
		public List transformList(List collection) {
			// Rows are already shaped tuple by tuple, so the list is returned as is.
			return collection;
		}
	}

	/**
	 * 按列别名（不区分大小写，忽略下划线，如 PARENT_ID 写入 parentId 或 PARENT_ID）写入 bean 的同名字段；
	 * 找不到字段的列忽略。String 字段的值经 toText 转换（数值、日期、CLOB）。
	 */
	private static class AliasToPropertyTransformer implements ResultTransformer {
		private static final long serialVersionUID = 1L;
		private final Class<?> beanClass;
		private final Map<String, Field> fields = new HashMap<String, Field>();

		AliasToPropertyTransformer(Class<?> beanClass) {
			this.beanClass = beanClass;
			// Only fields declared on the class itself are seen, not inherited ones. Two names
			// that normalize alike, such as parentId and parent_id, share a key, and the later
			// field wins.
			for (Field field : beanClass.getDeclaredFields()) {
				field.setAccessible(true);
				fields.put(normalize(field.getName()), field);
			}
		}

		private static String normalize(String name) {
			return name.replace("_", "").toLowerCase(Locale.ENGLISH);
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			try {
				// Needs a no-argument constructor reachable by newInstance; otherwise the
				// reflective failure is rethrown below.
				Object bean = beanClass.newInstance();
				for (int i = 0; i < tuple.length; i++) {
					Field field = fields.get(normalize(aliases[i]));
					if (field != null) {
						// Non-String fields receive the raw value unconverted, so the field type
						// must match what the driver returns, for example BigDecimal for a numeric
						// column.
						field.set(bean, field.getType() == String.class ? toText(tuple[i]) : tuple[i]);
					}
				}
				return bean;
			} catch (ReflectiveOperationException e) {
				throw new HibernateException("无法创建对象: " + beanClass.getName(), e);
			}
		}

		@Override
		public List transformList(List collection) {
			return collection;
		}
	}
}
