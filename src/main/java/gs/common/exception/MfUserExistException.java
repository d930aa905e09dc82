/*
 * Checked exception extending Exception directly rather than MfException, so an MfException catch
 * misses it; constructors log to an optional MfLogger at WARNING and print any cause's stack
 * trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
@SuppressWarnings("serial")
public class MfUserExistException extends Exception {
	MfLogger logger;
	/**
	 * This form logs the same fixed text as MfBCodeException and leaves the message null.
	 */
	public MfUserExistException(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in binary code pro");
		}
	}
	public MfUserExistException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	public MfUserExistException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	/**
	 * Message and cause message go out as two records; t must be non-null.
	 */
	public MfUserExistException(String msg, Throwable t,MfLogger logger) {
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
