/*
 * Checked exception built directly on Exception, outside the MfException hierarchy; it logs its
 * message or the cause's message at WARNING to an optional MfLogger, and cause constructors print
 * the stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class ServiceLocatorException extends Exception {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * getMessage stays null here; the fixed service-locate text reaches only the log.
	 */
	public ServiceLocatorException(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in service locate.");
		}
	}
	public ServiceLocatorException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	public ServiceLocatorException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	/**
	 * Two records are logged when a logger is given; t must be non-null because its stack trace is
	 * printed regardless.
	 */
	public ServiceLocatorException(String msg, Throwable t,MfLogger logger) {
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
