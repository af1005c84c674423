package com.ralvalor.uas.common.basedao;

import com.ralvalor.uas.common.util.Page;

import java.io.Serializable;
import java.util.List;

/**
 * 通用数据访问接口（Hibernate）。
 * <p>
 * HQL 与原生 SQL 的参数按调用方写法绑定：语句中的 '?' 依次取 values 中的值；
 * 带 nameKeys 的查询把 values[i] 绑定到命名参数 :nameKeys[i]（集合按列表绑定）。
 * 分页查询先执行计数语句，把总数写入 page，再按 page 的页码与每页条数取当页数据；
 * page 为 null 时不计数、不分页。
 */
public interface BaseDao {

	/**
	 * 新增实体，返回生成的主键
	 */
	Serializable create(Object entity);

	/**
	 * 批量新增实体
	 */
	void createBatch(List<?> entities);

	/**
	 * 修改实体
	 */
	void update(Object entity);

	/**
	 * 删除实体
	 */
	void delete(Object entity);

	/**
	 * 把当前会话中未写入的修改写入数据库
	 */
	void flushSession();

	/**
	 * 按主键取实体，不存在时返回 null
	 */
	<T> T getObjectById(Class<T> clazz, Serializable id);

	/**
	 * HQL 查询的第一行，无结果时返回 null
	 */
	Object getObjectByHQL(String hql, Object[] values);

	/**
	 * HQL 查询全部结果
	 */
	List getListByHQL(String hql, Object[] values);

	/**
	 * HQL 分页查询：先用 countHql 计数并写入 page，再取当页数据
	 */
	List getListByHQL(String countHql, String hql, Object[] values, Page page);

	/**
	 * 原生 SQL 查询全部结果。clazz 为 null 时每行是单值（单列）或 Object[]（多列）；
	 * 为 String 时单列值转为字符串；为 Hibernate 实体时每行是实体；
	 * 其他类按列别名（不区分大小写，忽略下划线）写入同名属性。
	 */
	List getListBySQL(String sql, Object[] values, Class<?> clazz);

	/**
	 * 原生 SQL 分页查询，行的形式同 {@link #getListBySQL(String, Object[], Class)}
	 */
	List getListBySQL(String countSql, String sql, Object[] values, Page page, Class<?> clazz);

	/**
	 * 原生 SQL 分页查询，values[i] 绑定到命名参数 :nameKeys[i]（集合按列表绑定）
	 */
	List getListBySQL(String countSql, String sql, Object[] values, Page page, Class<?> clazz,
			List<String> nameKeys);

	/**
	 * 执行原生 SQL 的增删改，返回影响的行数
	 */
	int updateBySql(String sql, Object[] values);

	/**
	 * 原生 SQL 查询第一行第一列，转为字符串；无结果或值为 null 时返回 null
	 */
	String getSingleValue(String sql);
}
