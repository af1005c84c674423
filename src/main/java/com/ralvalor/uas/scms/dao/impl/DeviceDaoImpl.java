/*
 * Stores and reads Device records through the shared BaseDao, using HQL for entity lookups and
 * native SQL over t_device for searches and bulk changes, with positional ? parameters bound in
 * the order they are added. The save, update and delete methods first stamp the entity's timestamp
 * with the current epoch milliseconds. querySynDeviceList later compares that timestamp against a
 * caller's last time to return changed devices. Bulk state and binding updates write
 * n_last_update_time the same way but take their date columns from database sysdate. Paged
 * searches build one FROM/WHERE text and prefix it twice: once with count(*) for the total and
 * once with the selected columns for the rows.
 */
package com.ralvalor.uas.scms.dao.impl;

import com.ralvalor.uas.bims.util.BimsUtil;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.QueryForm;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.entity.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DeviceDaoImpl implements DeviceDao {

    /**
     * Injected by Spring; every method here delegates to it, and the getter and setter further
     * down also let it be set by hand.
     */
    @Autowired
    private BaseDao baseDao;

    /**
     * 存储新建的人员德数据及卡中间数据
     *
     * @param device
     * @return
     */
    @Override
    public Device save(final Device device) {
        // The timestamp is set before create so the stored row carries the write time that
        // querySynDeviceList filters on; the same passed object is returned.
        device.setTimestamp(new Date().getTime());
        baseDao.create(device);
        return device;
    }

    @Override
    public void update(final Device device) {
        // Refreshing the timestamp on every update is what lets querySynDeviceList pick up the
        // change; without it the edit would not show up for callers syncing by time.
        device.setTimestamp(new Date().getTime());
        baseDao.update(device);
    }

    @Override
    public void delete(final Device device) {
        device.setTimestamp(new Date().getTime());
        // The timestamp is set on the object before BaseDao removes it.
        baseDao.delete(device);
    }


    /**
     * 根据id获取记录
     *
     * @param id
     * @return
     */
    @Override
    public Device get(Serializable id) {
        // Primary-key lookup through BaseDao, using Device as the entity class.
        return baseDao.getObjectById(Device.class, id);
    }

    /**
     * 根据卡编号获取记录
     *
     * @param cardNO
     * @return
     */
    @Override
    public Device getByCardNO(String cardNO) {
        // Both sides are upper-cased, so the card number matches hardNo without regard to case; a
        // single object is returned.
        return (Device) baseDao.getObjectByHQL(
                "from Device where upper(hardNo)=upper(?)", new String[]{cardNO});
    }

    @Override
    public List<Device> getByMobile(String mobile) {
        // Joins Device to Mobile on the mobile reference and matches the exact number, so several
        // devices sharing one mobile all come back.
        return (List<Device>) baseDao
                .getListByHQL(
                        "select a from Device a,Mobile b where a.mobile.id=b.id and b.mobile=?",
                        new String[]{mobile});
    }

    /**
     * 根据查询参数和分页参数，返回查询结果列表
     *
     * @param form 包含查询参数
     * @return 查询结果
     */
    @Override
    public List<Device> query(QueryForm form, Page page) {
        // Every clause appended below must keep its ? placeholders in step with the values added
        // to list, because BaseDao binds them by position.
        StringBuilder selectb = new StringBuilder("from t_device device,t_person person where device.person_id=person.id ");

        //卡状态控制
        if (form != null && PamsConst.CARD_STATE_REVOKE.equals(form.getCardState())) {
            selectb.append(" and (device.revokeFlag='1')");
        } else {
            selectb.append(" and (device.revokeFlag<>'1' or device.revokeFlag is null)");
        }

        // Rows are limited to persons whose flag is '0', whatever the form holds.
        selectb.append(" and person.flag='0'");

        List<String> list = new ArrayList<String>();
        if (form != null) {
            if (StringUtils.isNotBlank(form.getCode())) {
                selectb.append(" and person.code like ? ");
                list.add("%" + form.getCode() + "%");
            }
            if (StringUtils.isNotBlank(form.getName())) {
                selectb.append(" and person.name like ?");
                list.add("%" + form.getName() + "%");
            }
            if (StringUtils.isNotBlank(form.getMobile())) {
                selectb.append(" and device.mobile_id =(select id from t_bims_mobile where mobile=?)");
                list.add(form.getMobile());
            }
            if (StringUtils.isNotBlank(form.getCardType())) {
                selectb.append(" and device.type=?");
                list.add(form.getCardType());
            }
            if (StringUtils.isNotBlank(form.getCardState())) {
                selectb.append(" and device.state=?");
                list.add(form.getCardState());
            }
            if (StringUtils.isNotBlank(form.getDepName())) {
                // The fragment from BimsUtil.getDepIdByName() takes one bound value, the
                // department name wrapped in % wildcards; adding the clause without the list entry
                // would shift every later parameter.
                selectb.append(" and person.dep_id in (" + BimsUtil.getDepIdByName() + ")");
                list.add("%" + form.getDepName() + "%");
            }
            // A chosen department binds one parameter for the child-department fragment; without
            // one, the fragment is built from the form's controlDeps and binds nothing.
            if (StringUtils.isNotBlank(form.getDepId())) {
                selectb.append(" and person.dep_id in (" + BimsUtil.getChildDepsSql() + ")");
                list.add(form.getDepId());
            } else {
                selectb.append("and person.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")");
            }
            // Any controlPolice other than the literal "all" adds a police restriction built from
            // that value, a null value included.
            if (!"all".equals(form.getControlPolice())) {
                selectb.append("and person.police in (" + BimsUtil.getControlPoliceSql(form.getControlPolice()) + ")");
            }
        }
        // Both statements share the same text after the select list; only the row query is ordered
        // by person code.
        String selectCount = "select count(*) " + selectb.toString();
        String select = "select device.* " + selectb.toString() + " order by person.code";
        String[] values = null;
        // With no filters the values array stays null rather than empty.
        if (list.size() > 0) {
            values = list.toArray(new String[0]);
        }
        return (List<Device>) baseDao.getListBySQL(selectCount, select,
                values, page, Device.class);
    }

    /**
     * 根据查询参数和分页参数，查询卡表中数据
     *
     * @return 查询结果
     */
    @Override
    public List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page) {
        // Unlike query, this method reads the form without a null check, so a null form throws
        // NullPointerException.
        StringBuilder selectb = new StringBuilder(
                "from t_device where 1=1");
        List<String> list = new ArrayList<String>();

        if (StringUtils.isNotBlank(form.getIccid())) {
            // The ICCID value is bound twice, once for iccid and once for cardid, so a match in
            // either column counts.
            selectb.append("  and (iccid=? or cardid=?)");
            list.add(form.getIccid());
            list.add(form.getIccid());
        }
        if (StringUtils.isNotBlank(form.getImei())) {
            selectb.append(" and imei=?");
            list.add(form.getImei());
        }
        if (StringUtils.isNotBlank(form.getImsi())) {
            selectb.append(" and imsi=?");
            list.add(form.getImsi());
        }
        String[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new String[0]);
        }
        // With no IMEI, IMSI or ICCID given, the WHERE stays 1=1 and every device is counted and
        // paged, in no set order.
        String selectCount = "select count(*) " + selectb.toString();
        String select = "select * " + selectb.toString();
        return (List<Device>) baseDao.getListBySQL(selectCount, select,
                values, page, Device.class);
    }

    @Override
    public List<Device> getApproveCard() {
        // 排除领用卡和黑名单卡
        String sql = "from Device where state='1'  and (revokeFlag<>'1' or revokeFlag is null)";
        // Matches non-revoked devices whose state is '1', unpaged and with no parameters.
        return (List<Device>) baseDao.getListByHQL(sql, null);
    }

    /**
     * Returns a person's devices except revoked ones; queryAllByPersonId below keeps revoked
     * devices as well.
     */
    @Override
    public List<Device> queryByPersonId(String personId) {
        // 排除黑名单卡

        return (List<Device>) baseDao
                .getListByHQL(
                        "from Device where personId=?  and (revokeFlag<>'1' or revokeFlag is null)",
                        new String[]{personId});

    }

    @Override
    public List<Device> queryAllByPersonId(String personId) {
        return (List<Device>) baseDao
                .getListByHQL(
                        "from Device where personId=? ",
                        new String[]{personId});
    }

    @Override
    public void updateState(String id, String state) {
        // This millisecond value goes to n_last_update_time while the date column comes from
        // database sysdate, so the two values can come from different clocks.
        long nowtime = new Date().getTime();
        // For the open state the row gets open_date.
        if (PamsConst.CARD_STATE_OPEN.equals(state)) {//激活
            baseDao.updateBySql("update t_device set state=?,open_date=sysdate,n_last_update_time=? where id=?", new Object[]{state, nowtime, id});
        }
        // This branch writes pause_date instead; a state that passes neither test runs no update.
        if (PamsConst.CARD_STATE_PAUSE.endsWith(state)) {
            baseDao.updateBySql("update t_device set state=?,pause_date=sysdate,n_last_update_time=? where id=?", new Object[]{state, nowtime, id});
        }

    }

    @Override
    public void reBand(String id) {
        long nowtime = new Date().getTime();
        // Clears both imei and imsi on one device by id and refreshes n_last_update_time, leaving
        // its state and binding columns unchanged.
        baseDao.updateBySql(
                "update t_device set imei='',imsi='',n_last_update_time=? where id=?", new Object[]{nowtime, id});
    }

    /**
     * These accessors let the BaseDao be set outside field injection.
     */
    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public void updateBindingState(String bindingState, String personId) {
        long nowtime = new Date().getTime();
        // Applies to every device of the person, and on each of them also clears imei and imsi.
        baseDao.updateBySql(
                "update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where person_id=?", new Object[]{bindingState, nowtime, personId});
    }

    @Override
    public void updateBindingStateById(String bindingState, String id) {
        long nowtime = new Date().getTime();

        // Same update as updateBindingState, but limited to the single row with this id.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where id=?", new Object[]{bindingState, nowtime, id});

    }

    @Override
    public List<Device> queryWriteByPersonId(String personId) {
        // Keeps states '2', '3' and '4' and excludes revoked devices.
        return (List<Device>) baseDao.getListByHQL("from Device where personId=? and (state ='2' or state='3' or state='4') and (revokeFlag<>'1' or revokeFlag is null)", new String[]{personId});
    }

    @Override
    public void updateBindStateAll(String bindState) {
        long nowtime = new Date().getTime();
        // There is no WHERE clause, so every row in t_device gets this binding state and loses its
        // imei and imsi.
        baseDao.updateBySql(
                "update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? ", new Object[]{bindState, nowtime});
    }

    @Override
    public List<Device> queryListBySql(String select) {
        // Runs the caller's SQL text as given, with no bound parameters and Device as the result
        // class, so the text must select columns that fit that entity.
        return (List<Device>) baseDao.getListBySQL(select, null, Device.class);
    }

    @Override
    public List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page) {
        List<Object> list = new ArrayList<Object>();
        String sql = "from Device where timestamp > ? ";
        // lastTime is parsed as a long, so a null or non-numeric value throws
        // NumberFormatException; because this value is always added, values is never null below.
        list.add(Long.parseLong(synQueryParam.getLastTime()));
        if(StringUtils.isNotBlank(synQueryParam.getUseType())){
        	sql+=" and useType= ?";
        	list.add(synQueryParam.getUseType());
        }
        if(StringUtils.isNotBlank(synQueryParam.getCardType())){
        	sql+=" and type= ?";
        	list.add(synQueryParam.getCardType());
        }
        // Ascending order lets a caller page through changes oldest first; the comparison is
        // strict, so lastTime 1000 returns rows stamped 1001 and later but not 1000.
        sql +=" order by timestamp asc";
        String selectCount = "select count(*) " + sql;
        Object[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new Object[0]);
        }
        // The count statement is the same HQL with count(*) in front, order by included.
        return (List<Device>) baseDao.getListByHQL(selectCount, sql,
                values, page);

	}

    /**
     * 根据传入的imei或者imsi判断imei、imsi是否已存在，如果存在返回存在的对象
     *
     * @param imeiOrimsi
     * @param flag       imei---验证imei是否存在;  imsi---验证imsi是否存在
     * @return
     */
    @Override
    public List getImeisOrImsis(String imeiOrimsi, String flag) {
        // flag is compared with "imei" exactly; any other value, not only "imsi", searches the
        // imsi column, and a null flag throws NullPointerException.
        if (flag.equals("imei")) {
            return baseDao.getListByHQL("from Device where imei=?", new String[]{imeiOrimsi});
        } else {
            return baseDao.getListByHQL("from Device where imsi=?", new String[]{imeiOrimsi});
        }
    }

    @Override
    public Device getByIMEI(String personId, String imei) {
        // Matches both person and IMEI, so the same IMEI held under another person is not found.
        return (Device) baseDao.getObjectByHQL(
                "from Device where personId = ? and imei = ? ", new String[]{personId, imei});
    }

    @Override
    public Device getByIMSI(String personId, String imsi) {
        // As with getByIMEI, the IMSI is matched only within the given person.
        return (Device) baseDao.getObjectByHQL(
                "from Device where personId = ? and imsi = ? ", new String[]{personId, imsi});
    }

}
