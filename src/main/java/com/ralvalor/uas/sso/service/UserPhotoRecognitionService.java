package com.ralvalor.uas.sso.service;

import com.ralvalor.uas.bims.entity.Person;

/**
 * Compares login face images with the official portrait and looks that portrait up for a person.
 */
public interface UserPhotoRecognitionService {

	/**
	 * 判断用户的登录照片是否与自己本人一致
	 * 
	 * @param officialPhoto 服务器的头像（人脸）
	 * @param portrait 用户登录传递的头像（人脸）
	 * @return true 一致
	 * @throws Exception 
	 */
	boolean validUserPhoto(String officialPhoto, String portrait) throws Exception;

	/**
	 * 查询官方人像
	 * @param person 身份
	 * @return 返回人像
	 * @throws Exception
	 */
    String queryOfficialUserPhoto(Person person) throws Exception;

    /**
     * 判断人员是否有人像
     * @param person
     * @return
     */
    boolean hasUserPhoto(Person person);
}
