/*
 * Checked MfException subtype that takes no logger; constructors with a cause print its stack
 * trace, and toString joins the class name and localized message with a colon.
 */
package gs.common.exception;

/**
 * MfLogger产生的自定义异常
 */
public class MfLoggerException extends MfException{
	private static final long serialVersionUID = 1L;
	public MfLoggerException(){
		super();
	}
	public MfLoggerException(String msg){
		super(msg);
	}
	public MfLoggerException(Throwable t){
		super(t);
		t.printStackTrace();
	}
	public MfLoggerException(String msg,Throwable t){
		super(msg,t);
		t.printStackTrace();
	}
	@Override
	public String toString()
	{
		// A missing message still shows as text: new MfLoggerException() prints as
		// "MfLoggerException:null".
		StringBuilder sb=new StringBuilder();
		sb.append("MfLoggerException").append(":").append(this.getLocalizedMessage());
		return sb.toString();
	}
}
