/*
 * Declares the device persistence operations: writes and lookups by id, card number, mobile, IMEI
 * or IMSI; paged searches driven by a QueryForm or a sync parameter; a person's devices under
 * different state filters; and bulk updates of state, binding state and identifiers.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.QueryForm;
import com.ralvalor.uas.scms.entity.Device;

import java.io.Serializable;
import java.util.List;

public interface DeviceDao {

    Device save(final Device device);

    void update(final Device device);

    void delete(final Device device);

    Device get(Serializable id);

    Device getByCardNO(String cardNO);

    List<Device> getByMobile(String mobile);

    List<Device> query(QueryForm form, Page page);

    List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page);

    List<Device> getApproveCard();

    List<Device> queryByPersonId(String personId);

    List<Device> queryAllByPersonId(String personId);

    void updateState(String id, String state);

    void reBand(String deviceid);
    
    List<Device> queryWriteByPersonId(String personId);

    void updateBindingState(String bs, String personId);

    void updateBindingStateById(String bs, String persondId);

    void updateBindStateAll(String bs);

    List<Device> queryListBySql(String select);

	List<Device> querySynDeviceList(SynQueryParam synQueryParam,Page page);

    /**
     * flag chooses which identifier column the value is checked against.
     */
    List<Device> getImeisOrImsis(String imeiOrimsi, String flag);

    Device getByIMEI(String personId, String imei);

    Device getByIMSI(String personId, String imsi);
}
