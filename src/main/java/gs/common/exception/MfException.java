/*
 * Checked base that adds nothing to Exception, so catching it catches every subclass at once.
 */
package gs.common.exception;

/**
 * 自定义异常的父类
 */
public class MfException extends Exception{
	private static final long serialVersionUID = 1L;
	public MfException(){
		super();
	}
	public MfException(String msg){
		super(msg);
	}
	public MfException(Throwable t){
		super(t);
	}
	public MfException(String msg,Throwable t){
		super(msg,t);
	}
}
