/*
 * Checked MfException subtype whose constructors write a WARNING record to the given MfLogger,
 * skipping the log when it is null, and print the cause's stack trace when there is a cause.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfDaoException extends MfException {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * getMessage stays null for this form; the fixed text reaches only the log.
	 */
	public MfDaoException(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in DBMS pro");
		}
	}
	public MfDaoException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	/**
	 * A null t fails with NullPointerException from printStackTrace, even when logger is null.
	 */
	public MfDaoException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	public MfDaoException(String msg, Throwable t,MfLogger logger) {
		super(msg, t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}
	
}
