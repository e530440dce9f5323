/*
 * Describes one supported report as an ID, a name and a position. It can be passed between Android
 * components as a Parcel, and the constants name its table and columns. writeToParcel and the
 * Parcel constructor both use the order ReportID, ReportName, then Position.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOSupportedReports implements Parcelable{

	public final static String TableName = "cMMAReports";
	public final static String CN_ReportID = "ReportID";
	public final static String CN_ReportName = "ReportName";
	public final static String CN_Position = "Position";

	public String ReportID;
	public String ReportName;
	public int Position;
	
	public static final Parcelable.Creator<DSOSupportedReports> CREATOR = new Parcelable.Creator<DSOSupportedReports>(){

		@Override
		public DSOSupportedReports createFromParcel(Parcel source) {			
			return new DSOSupportedReports(source);
		}
		
		@Override
		public DSOSupportedReports[] newArray(int size) {			
			return new DSOSupportedReports[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// An exception here is printed and not rethrown, so the caller gets no sign if writing
		// stopped partway.
		try{
		dest.writeString(ReportID);
		dest.writeString(ReportName);
		dest.writeInt(Position);
		}catch(Exception e){e.printStackTrace();}
	}

	public DSOSupportedReports()
	{
		
	}
	
	public DSOSupportedReports(Parcel in)
	{
		// On read, a field whose read throws keeps its default (null or 0), and the fields after
		// it are not read.
		try{
			ReportID = in.readString();
			ReportName = in.readString();
			Position = in.readInt();
		}catch(Exception e){e.printStackTrace();}
	}
}
