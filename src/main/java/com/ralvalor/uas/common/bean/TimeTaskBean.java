/*
 * Serializable bean describing a scheduled task: the class path to run, a start time, its status,
 * and the next fire time as preformatted text. timerType chooses the trigger. CYCLE_TYPE_SELF
 * ("1") uses interval counted in the unit given by freqtype (FREQ_TYPE_SECOND through
 * FREQ_TYPE_DAY). CYCLE_TYPE_CRON ("2") uses the cron expression. status holds STATUS_CLOSE or
 * STATUS_START, and getStatusLabel turns it into display text.
 */
package com.ralvalor.uas.common.bean;

import java.io.Serializable;
import java.util.Date;

public class TimeTaskBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public static final String TIMER_TASK_ID = "timerTaskId";
	
	public static final String CYCLE_TYPE_SELF = "1";//自定义
	public static final String CYCLE_TYPE_CRON = "2";//cron触发
	
	public static final int FREQ_TYPE_SECOND = 1;//自定义-秒
	public static final int FREQ_TYPE_MINUTE = 2;//自定义-分
	public static final int FREQ_TYPE_HOUR = 3;//自定义-时
	public static final int FREQ_TYPE_DAY = 4;//自定义-日
	private String id;
	private String name;
	private String classpath;
	private Date starttime;
	private String cron;
	/**
	 * Defaults to 0 for a new bean, which matches neither status constant.
	 */
	private int status;
	private String description;
	private String timerType;//定时器类别 1:自定义， 2：cron触发
	/**
	 * Combined with freqtype, e.g. interval 5 with FREQ_TYPE_MINUTE means every five minutes.
	 */
	private int interval;//频率值
	private int freqtype;//频率类型
	public static final int STATUS_CLOSE = 1;
	public static final int STATUS_START = 2;
	private String nextFireTime;
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getClasspath(){
		return classpath;
	}
	public void setClasspath(String classpath){
		this.classpath = classpath;
	}
	public Date getStarttime(){
		return starttime;
	}
	public void setStarttime(Date starttime){
		this.starttime = starttime;
	}
	public String getCron(){
		return cron;
	}
	public void setCron(String cron){
		this.cron = cron;
	}
	/**
	 * Any status other than 1 or 2, including the default 0, returns null.
	 */
	public String getStatusLabel(){
		String s = null;
		switch(status){
			case STATUS_CLOSE :
				s = "关闭";
				break;
			case STATUS_START :
				s = "开启";
				break;
			default:
				break;
		}
		return s;
	}
	public int getStatus(){
		return status;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String description){
		this.description = description;
	}
	
	public void setNextFireTime(String nextFireTime)
	{
		this.nextFireTime = nextFireTime;
	}
	public String getNextFireTime()
	{
		return nextFireTime;
	}
	public String getTimerType() {
		return timerType;
	}
	public void setTimerType(String timerType) {
		this.timerType = timerType;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public int getFreqtype() {
		return freqtype;
	}
	public void setFreqtype(int freqtype) {
		this.freqtype = freqtype;
	}
	
}
