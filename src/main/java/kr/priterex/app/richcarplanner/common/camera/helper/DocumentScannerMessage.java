package kr.priterex.app.richcarplanner.common.camera.helper;

public class DocumentScannerMessage
{
	public String command;
	public Object obj;

	public DocumentScannerMessage(String paramString, Object paramObject)
	{
		setObj(paramObject);
		setCommand(paramString);
	}

	public String getCommand()
	{
		return this.command;
	}

	public Object getObj()
	{
		return this.obj;
	}

	public void setCommand(String paramString)
	{
		this.command = paramString;
	}

	public void setObj(Object paramObject)
	{
		this.obj = paramObject;
	}
}
