package com.ralvalor.uas.roam.exception;

/**
 * @ClassName: RoamException
 * @Description: 接口调度异常
 */
public class RoamException extends Exception {
    /**
     * Error code kept alongside the message or cause; it stays null when the no-argument
     * constructor is used and setCode is never called.
     */
    private String code;

    /**
     * Constructor
     * @param code 错误码
     * @param message 错误信息
     */
    public RoamException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Constructor
     * @param code 错误码
     * @param throwable 触发该异常的Throwable对象
     */
    public RoamException(String code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public RoamException() {
        super();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
