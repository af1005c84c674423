package com.ralvalor.uas.common.basedao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

	/** Oracle 分页改写加入的行号列 */
	private static final String ROWNUM_ALIAS = "rownum_";

	@Autowired
	public void initSessionFactory(SessionFactory sessionFactory) {
		setSessionFactory(sessionFactory);
	}

	@Override
	public Serializable create(final Object entity) {
		return getHibernateTemplate().execute(new HibernateCallback<Serializable>() {
			@Override
			public Serializable doInHibernate(Session session) throws HibernateException {
				return session.save(entity);
			}
		});
	}

	@Override
	public void createBatch(final List<?> entities) {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				for (Object entity : entities) {
					session.save(entity);
				}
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
		if (id == null) {
			return null;
		}
		return getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException {
				return clazz.cast(session.get(clazz, id));
			}
		});
	}

	@Override
	public Object getObjectByHQL(final String hql, final Object[] values) {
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
				if (page != null && countHql != null) {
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
		Integer count = getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException {
				autoFlush(session);
				SQLQuery query = session.createSQLQuery(sql);
				bind(query, values, null);
				return query.executeUpdate();
			}
		});
		return count == null ? 0 : count;
	}

	@Override
	public String getSingleValue(final String sql) {
		List<?> list = getListBySQL(sql, null, null);
		if (list.isEmpty()) {
			return null;
		}
		Object value = list.get(0);
		if (value instanceof Object[]) {
			Object[] row = (Object[]) value;
			value = row.length > 0 ? row[0] : null;
		}
		return value == null ? null : toText(value);
	}

	/**
	 * 原生 SQL 不在 Hibernate 自动写入的范围内：执行前先写入会话中未写的修改，使语句看到它们
	 */
	private static void autoFlush(Session session) {
		if (!FlushMode.isManualFlushMode(session.getFlushMode())) {
			session.flush();
		}
	}

	/**
	 * 绑定参数：有 nameKeys 时 values[i] 绑定到 :nameKeys[i]，其余按 '?' 的顺序绑定
	 */
	private static void bind(Query query, Object[] values, List<String> nameKeys) {
		if (values == null) {
			return;
		}
		int named = nameKeys == null ? 0 : Math.min(nameKeys.size(), values.length);
		for (int i = 0; i < named; i++) {
			String name = nameKeys.get(i);
			Object value = values[i];
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<?>) value);
			} else if (value instanceof Object[]) {
				query.setParameterList(name, (Object[]) value);
			} else if (value == null) {
				query.setParameter(name, null, StandardBasicTypes.STRING);
			} else {
				query.setParameter(name, value);
			}
		}
		for (int i = named; i < values.length; i++) {
			int position = i - named;
			if (values[i] == null) {
				query.setParameter(position, null, StandardBasicTypes.STRING);
			} else {
				query.setParameter(position, values[i]);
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
		int pageNo = Math.max(page.getPage(), 1);
		query.setFirstResult((pageNo - 1) * rows);
		query.setMaxResults(rows);
	}

	/**
	 * 计数结果：单行时取其数值，多行（如带 group by）时取行数
	 */
	private static int toCount(List<?> list) {
		if (list == null || list.isEmpty()) {
			return 0;
		}
		if (list.size() > 1) {
			return list.size();
		}
		Object value = list.get(0);
		if (value instanceof Object[]) {
			Object[] row = (Object[]) value;
			value = row.length > 0 ? row[0] : null;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return value == null ? 0 : Integer.parseInt(value.toString().trim());
	}

	/**
	 * 去掉计数语句末尾、括号与引号之外的 order by 子句（计数不需要排序，Oracle 也不接受）
	 */
	static String stripOrderBy(String query) {
		int cut = -1;
		Matcher matcher = ORDER_BY.matcher(query);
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
		return query.substring(0, cut);
	}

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
			return ((BigDecimal) value).stripTrailingZeros().toPlainString();
		}
		if (value instanceof Clob) {
			return readClob((Clob) value);
		}
		if (value instanceof java.util.Date && !(value instanceof java.sql.Date)) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) value);
		}
		return value.toString();
	}

	private static String readClob(Clob clob) {
		try {
			Reader reader = clob.getCharacterStream();
			try {
				StringBuilder text = new StringBuilder();
				char[] buffer = new char[4096];
				int n;
				while ((n = reader.read(buffer)) > 0) {
					text.append(buffer, 0, n);
				}
				return text.toString();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			throw new HibernateException("读取CLOB失败: " + e.getMessage(), e);
		}
	}

	/**
	 * 标量行：去掉分页改写加入的行号列；单列时返回该值，多列时返回 Object[]
	 */
	private static class ScalarTransformer implements ResultTransformer {
		private static final long serialVersionUID = 1L;
		private final boolean asString;

		ScalarTransformer(boolean asString) {
			this.asString = asString;
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			List<Object> values = new ArrayList<Object>(tuple.length);
			for (int i = 0; i < tuple.length; i++) {
				if (aliases != null && i < aliases.length && ROWNUM_ALIAS.equalsIgnoreCase(aliases[i])) {
					continue;
				}
				values.add(tuple[i]);
			}
			if (values.size() == 1) {
				Object value = values.get(0);
				if (asString && value != null) {
					return toText(value);
				}
				if (value instanceof Character) {
					return value.toString();
				}
				return value;
			}
			return values.toArray();
		}

		@Override
		public List transformList(List collection) {
			return collection;
		}
	}

	/**
	 * 按列别名把值写入 bean 属性。别名先按属性名原样匹配（如带引号的 "code" 或全大写的 NAME），
	 * 再按不区分大小写、忽略下划线匹配（如 PARENT_ID 写入 parentId）；找不到属性的列忽略。
	 * 值按属性类型转换（数值、字符串、日期、CLOB）。
	 */
	private static class AliasToPropertyTransformer implements ResultTransformer {
		private static final long serialVersionUID = 1L;
		private final Class<?> beanClass;
		private final Map<String, Member> exact = new HashMap<String, Member>();
		private final Map<String, Member> loose = new HashMap<String, Member>();

		AliasToPropertyTransformer(Class<?> beanClass) {
			this.beanClass = beanClass;
			// 字段在前、setter 在后，同名时 setter 生效
			for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					register(field.getName(), new Member(field, null));
				}
			}
			try {
				BeanInfo info = Introspector.getBeanInfo(beanClass);
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					if (pd.getWriteMethod() != null) {
						register(pd.getName(), new Member(null, pd.getWriteMethod()));
					}
				}
			} catch (Exception e) {
				throw new HibernateException("无法读取类的属性: " + beanClass.getName(), e);
			}
			// setNAME 这类 setter 的属性名即方法名去掉 set
			for (Method method : beanClass.getMethods()) {
				if (method.getName().startsWith("set") && method.getName().length() > 3
						&& method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
					String name = method.getName().substring(3);
					if (!exact.containsKey(name)) {
						exact.put(name, new Member(null, method));
					}
				}
			}
		}

		private void register(String name, Member member) {
			exact.put(name, member);
			loose.put(normalize(name), member);
		}

		private static String normalize(String name) {
			return name.replace("_", "").toLowerCase(Locale.ENGLISH);
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			Object bean;
			try {
				bean = beanClass.newInstance();
			} catch (Exception e) {
				throw new HibernateException("无法创建对象: " + beanClass.getName(), e);
			}
			for (int i = 0; i < tuple.length && aliases != null && i < aliases.length; i++) {
				String alias = aliases[i];
				if (alias == null) {
					continue;
				}
				Member member = exact.get(alias);
				if (member == null) {
					member = loose.get(normalize(alias));
				}
				if (member == null) {
					continue;
				}
				member.set(bean, tuple[i], alias);
			}
			return bean;
		}

		@Override
		public List transformList(List collection) {
			return collection;
		}
	}

	private static class Member {
		private final Field field;
		private final Method setter;

		Member(Field field, Method setter) {
			this.field = field;
			this.setter = setter;
		}

		void set(Object bean, Object value, String alias) {
			Class<?> type = setter != null ? setter.getParameterTypes()[0] : field.getType();
			Object converted = convert(value, type);
			if (converted == null && type.isPrimitive()) {
				return;
			}
			try {
				if (setter != null) {
					setter.invoke(bean, converted);
				} else {
					field.set(bean, converted);
				}
			} catch (Exception e) {
				throw new HibernateException("无法写入列 " + alias + " 到 " + bean.getClass().getName(), e);
			}
		}
	}

	/**
	 * 把查询得到的值转为属性类型；无法转换时原样返回
	 */
	static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		Class<?> target = wrap(type);
		if (target.isInstance(value)) {
			return value;
		}
		if (target == String.class) {
			return toText(value);
		}
		if (value instanceof Clob) {
			value = readClob((Clob) value);
		}
		if (value instanceof Character) {
			value = value.toString();
		}
		if (value instanceof String) {
			String text = ((String) value).trim();
			if (target == Character.class) {
				return text.isEmpty() ? null : Character.valueOf(text.charAt(0));
			}
			if (target == Boolean.class) {
				return "1".equals(text) || "true".equalsIgnoreCase(text) || "y".equalsIgnoreCase(text);
			}
			if (Number.class.isAssignableFrom(target)) {
				if (text.isEmpty()) {
					return null;
				}
				value = new BigDecimal(text);
			}
		}
		if (value instanceof Number) {
			Number number = (Number) value;
			if (target == Integer.class) {
				return number.intValue();
			}
			if (target == Long.class) {
				return number.longValue();
			}
			if (target == Double.class) {
				return number.doubleValue();
			}
			if (target == Float.class) {
				return number.floatValue();
			}
			if (target == Short.class) {
				return number.shortValue();
			}
			if (target == Byte.class) {
				return number.byteValue();
			}
			if (target == BigDecimal.class) {
				return new BigDecimal(number.toString());
			}
			if (target == BigInteger.class) {
				return new BigDecimal(number.toString()).toBigInteger();
			}
			if (target == Boolean.class) {
				return number.intValue() != 0;
			}
			if (target == java.util.Date.class) {
				return new java.util.Date(number.longValue());
			}
		}
		if (value instanceof java.util.Date && target == java.util.Date.class) {
			return new java.util.Date(((java.util.Date) value).getTime());
		}
		return value;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == float.class) {
			return Float.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == char.class) {
			return Character.class;
		}
		return type;
	}
}
