/*
 * Unchecked exception that keeps its message in its own field. The implicit super() call leaves
 * the inherited message null, so getMessage returns this field instead.
 */
package com.ralvalor.uas.common.commonException;

public class WorkflowException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;
	
	public WorkflowException(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
