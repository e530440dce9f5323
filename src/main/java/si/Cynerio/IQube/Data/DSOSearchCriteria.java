/*
 * Pairs a name, a numeric type and a description for one search criterion. The constructor sets
 * all three, and each setter replaces one value without any check.
 */
package si.Cynerio.IQube.Data;

public class DSOSearchCriteria {
	
	private String Name;
	private int Type;
	private String Description;
	
	public DSOSearchCriteria(String mName, int mType, String mDescription) 
	{
		this.Name = mName;
		this.Type = mType;
		this.Description = mDescription;
	}	
	public String getName() 
	{
		return Name;
	}
	public void setName(String mName) 
	{
		this.Name = mName;
	}
	public int getType() 
	{
		return Type;
	}
	public void setType(int mType) 
	{
		this.Type = mType;
	}
	public String getDescription() 
	{
		return Description;
	}
	public void setDescription(String mDescription) 
	{
		this.Description = mDescription;
	}
	
}
