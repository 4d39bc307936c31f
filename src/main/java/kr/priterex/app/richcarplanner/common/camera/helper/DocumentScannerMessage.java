/*
 * Pairs a command string with an arbitrary payload object; the constructor stores both through the
 * setters, and the getters return them unchanged.
 */
package kr.priterex.app.richcarplanner.common.camera.helper;

public class DocumentScannerMessage
{
	public String command;
	public Object obj;

	public DocumentScannerMessage(String command, Object obj)
	{
		setObj(obj);
		setCommand(command);
	}

	public String getCommand()
	{
		return this.command;
	}

	public Object getObj()
	{
		return this.obj;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public void setObj(Object obj)
	{
		this.obj = obj;
	}
}
